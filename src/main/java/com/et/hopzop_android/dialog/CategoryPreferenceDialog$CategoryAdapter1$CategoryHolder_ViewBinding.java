/*
 * Wires a CategoryHolder's four fields to views in its row by id through ButterKnife, which throws
 * if any required view is missing. unbind clears those fields and its own target reference. A
 * second call to unbind throws because the target is already null.
 */
package com.et.hopzop_android.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class CategoryPreferenceDialog$CategoryAdapter1$CategoryHolder_ViewBinding implements Unbinder {
  private CategoryPreferenceDialog.CategoryAdapter1.CategoryHolder target;

  public CategoryPreferenceDialog$CategoryAdapter1$CategoryHolder_ViewBinding(
      CategoryPreferenceDialog.CategoryAdapter1.CategoryHolder target, View source) {
    this.target = target;

    target.catTitle = Utils.findRequiredViewAsType(source, R.id.catTitleTxt, "field 'catTitle'", TextView.class);
    target.catIcon = Utils.findRequiredViewAsType(source, R.id.catIcon, "field 'catIcon'", ImageView.class);
    // rowLay is looked up as a plain View, so no type check is made.
    target.rowLay = Utils.findRequiredView(source, R.id.rowLay, "field 'rowLay'");
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    CategoryPreferenceDialog.CategoryAdapter1.CategoryHolder target = this.target;
    // Prevents unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catTitle = null;
    target.catIcon = null;
    target.rowLay = null;
    target.checkBox = null;
  }
}
