/*
 * Wires ForgotPwdDialog's annotated fields and click handlers to the views of its layout, and
 * undoes that wiring on unbind. The constructor looks each required view up by id, failing with
 * the quoted field or method name if it is absent. It installs debouncing click listeners that
 * call closeBtnClcick and saveLocBtnClcick. unbind clears the fields and listeners and throws if
 * it is called again.
 */
package com.et.hopzop_android.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

/**
 * Class to bind layout components and initialize click events
 */
public class ForgotPwdDialog_ViewBinding implements Unbinder {
  private ForgotPwdDialog target;

  private View closeView;
  private View changePwdBtn;

  public ForgotPwdDialog_ViewBinding(ForgotPwdDialog target) {
    // Searches under the dialog window's decor view, so the content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPwdDialog_ViewBinding(final ForgotPwdDialog target, View source) {
    this.target = target;

    View view;
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.emailEdit, "field 'emailEdit'", EditText.class);
    target.dialogLLay = Utils.findRequiredView(source, R.id.dialogLLay, "field 'dialogLLay'");
    target.dialog_title_view =  Utils.findRequiredViewAsType(source, R.id.dialog_title_view, "field 'dialog_title_view'", TextView.class);

    view = Utils.findRequiredView(source, R.id.closeView, "method 'closeBtnClcick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBtnClcick();
      }
    });

    view = Utils.findRequiredView(source, R.id.changePwdBtn, "method 'saveLocBtnClcick'");
    changePwdBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveLocBtnClcick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPwdDialog target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEdit = null;
    target.dialogLLay = null;
    target.dialog_title_view = null;

    closeView.setOnClickListener(null);
    closeView = null;

    changePwdBtn.setOnClickListener(null);
    changePwdBtn = null;
  }
}
