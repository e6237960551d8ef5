/*
 * Attaches a CategoryHolder to the views of one row. The constructor looks up the title text, the
 * icon and the row layout by id in the given view and stores them in the holder's fields, and
 * unbind clears those fields again.
 */
package com.et.hopzop_android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class CategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.CategoryHolder target;

  public CategoryAdapter$CategoryHolder_ViewBinding(CategoryAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    // The quoted field name is the label used in the error raised when the view is missing or is
    // not of the requested class.
    target.catTitle = Utils.findRequiredViewAsType(source, R.id.catTitleTxt, "field 'catTitle'", TextView.class);
    target.catIcon = Utils.findRequiredViewAsType(source, R.id.catIcon, "field 'catIcon'", ImageView.class);
    target.rowLay = Utils.findRequiredView(source, R.id.rowLay, "field 'rowLay'");
  }

  @Override
  public void unbind() {
    CategoryAdapter.CategoryHolder target = this.target;
    // A binding can be cleared only once, because the first call nulls target and any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catTitle = null;
    target.catIcon = null;
    target.rowLay = null;
  }
}
