/*
 * Connects RateUsDialog's bound fields and its two click handlers to views found under a root
 * view, and undoes this on unbind. The one-argument constructor uses the dialog window's decor
 * view as that root. Each lookup is required, so a layout that lacks any of these IDs fails with
 * an exception naming the field or method. unbind may run once; a second call throws.
 */
package com.et.hopzop_android.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class RateUsDialog_ViewBinding implements Unbinder {
  private RateUsDialog target;

  /**
   * Close button, kept so that unbind can detach its listener.
   */
  private View viewSource;

  /**
   * Submit button, kept for the same reason.
   */
  private View viewSource1;

  public RateUsDialog_ViewBinding(RateUsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RateUsDialog_ViewBinding(final RateUsDialog target, View source) {
    this.target = target;

    View view;
    target.reviewEdit = Utils.findRequiredViewAsType(source, R.id.reviewEdit, "field 'reviewEdit'", EditText.class);
    target.ratingTxt = Utils.findRequiredViewAsType(source, R.id.ratingTxt, "field 'ratingTxt'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.dialogLLay = Utils.findRequiredView(source, R.id.dialogLLay, "field 'dialogLLay'");
    target.dialog_title_view = Utils.findRequiredViewAsType(source, R.id.dialog_title_view, "field 'dialog_title_view'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeView, "method 'closeBtnClcick'");
    viewSource = view;
    // The debouncing listener drops a second tap that lands before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBtnClcick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'submitBtnClcick'");
    viewSource1 = view;
    // The same guard keeps a fast double tap from sending two review requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitBtnClcick();
      }
    });
  }

  @Override
  public void unbind() {
    RateUsDialog target = this.target;
    // target is set to null just below, so a null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reviewEdit = null;
    target.ratingTxt = null;
    target.ratingBar = null;
    target.dialogLLay = null;
    target.dialog_title_view = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
