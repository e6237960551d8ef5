/*
 * Binds a category row holder's title text, icon and row layout by id from the row view, and
 * unbind nulls those three fields again. Each view is required, so a missing id or a wrong view
 * type makes construction throw.
 */
package com.et.hopzop_android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class BidCategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private BidCategoryAdapter.CategoryHolder target;

  public BidCategoryAdapter$CategoryHolder_ViewBinding(BidCategoryAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.catTitle = Utils.findRequiredViewAsType(source, R.id.catTitleTxt, "field 'catTitle'", TextView.class);
    target.catIcon = Utils.findRequiredViewAsType(source, R.id.catIcon, "field 'catIcon'", ImageView.class);
    target.rowLay = Utils.findRequiredViewAsType(source, R.id.rowLay, "field 'rowLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BidCategoryAdapter.CategoryHolder target = this.target;
    // Calling unbind on a binding that was already cleared throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catTitle = null;
    target.catIcon = null;
    target.rowLay = null;
  }
}
