/*
 * Binds ForgotpasswordActivity's two password fields and update button from a view tree and routes
 * button clicks to updatePasswordBtnClick. The one-argument constructor searches the window's
 * decor view. unbind clears the fields, detaches the click listener and throws if called twice.
 */
package com.et.hopzop_android;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotpasswordActivity_ViewBinding implements Unbinder {
  private ForgotpasswordActivity target;

  /**
   * Keeps the button view so unbind can remove the listener attached here.
   */
  private View view7f0a038c;

  public ForgotpasswordActivity_ViewBinding(ForgotpasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotpasswordActivity_ViewBinding(final ForgotpasswordActivity target, View source) {
    this.target = target;

    View view;
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.pswEdit, "field 'passwordEdit'", EditText.class);
    target.confPasswordEdit = Utils.findRequiredViewAsType(source, R.id.confpswEdit, "field 'confPasswordEdit'", EditText.class);
    // A single lookup serves both the field and the click method, and the description names both
    // so an error for a missing view says what needed it.
    view = Utils.findRequiredView(source, R.id.updatePwdBtn, "field 'updatePwdBtn' and method 'updatePasswordBtnClick'");
    target.updatePwdBtn = Utils.castView(view, R.id.updatePwdBtn, "field 'updatePwdBtn'", Button.class);
    view7f0a038c = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePasswordBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotpasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEdit = null;
    target.confPasswordEdit = null;
    target.updatePwdBtn = null;

    // Detaching the listener stops the button from calling into an activity that has already been
    // unbound.
    view7f0a038c.setOnClickListener(null);
    view7f0a038c = null;
  }
}
