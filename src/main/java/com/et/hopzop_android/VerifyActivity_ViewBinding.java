/*
 * Connects VerifyActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each required view by id, stores the typed views in the activity's fields
 * and attaches click listeners that call resendBtnClick, dashboardJumpBtnClick and submitBtnClick.
 * It keeps the three clicked views so unbind can later detach their listeners and null the
 * activity's view fields.
 */
package com.et.hopzop_android;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerifyActivity_ViewBinding implements Unbinder {
  private VerifyActivity target;

  private View view7f0a02b6;

  private View view7f0a0110;

  private View view7f0a033a;

  /**
   * The window's decor view is the search root, so the content view must already be set; onCreate
   * calls setContentView before binding.
   */
  public VerifyActivity_ViewBinding(VerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, throws with a message that names the field.
    target.otpEdit = Utils.findRequiredViewAsType(source, R.id.otpEdit, "field 'otpEdit'", EditText.class);
    target.timerText = Utils.findRequiredViewAsType(source, R.id.timertext, "field 'timerText'", TextView.class);
    // The resend view is both a field and a click target, so it is looked up once, cast for the
    // field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.resendotp, "field 'resendOTP' and method 'resendBtnClick'");
    target.resendOTP = Utils.castView(view, R.id.resendotp, "field 'resendOTP'", Button.class);
    view7f0a02b6 = view;
    // The debouncing listener collapses rapid repeated taps, so a single burst does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendBtnClick();
      }
    });
    target.jumpDashboardLayout = Utils.findRequiredViewAsType(source, R.id.dashboardjumplayout, "field 'jumpDashboardLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dashboardJumpBtn, "method 'dashboardJumpBtnClick'");
    view7f0a0110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dashboardJumpBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'submitBtnClick'");
    view7f0a033a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otpEdit = null;
    target.timerText = null;
    target.resendOTP = null;
    target.jumpDashboardLayout = null;

    view7f0a02b6.setOnClickListener(null);
    view7f0a02b6 = null;
    view7f0a0110.setOnClickListener(null);
    view7f0a0110 = null;
    view7f0a033a.setOnClickListener(null);
    view7f0a033a = null;
  }
}
