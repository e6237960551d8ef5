/*
 * Binds the title, address, row container and the search and delete icons of a saved-place row to
 * a SavedLocAdapter.SavedLocHolder. unbind clears those fields and may run only once.
 */
package com.et.hopzop_android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class SavedLocAdapter$SavedLocHolder_ViewBinding implements Unbinder {
  private SavedLocAdapter.SavedLocHolder target;

  public SavedLocAdapter$SavedLocHolder_ViewBinding(SavedLocAdapter.SavedLocHolder target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.addrTxt = Utils.findRequiredViewAsType(source, R.id.addrTxt, "field 'addrTxt'", TextView.class);
    target.rowLay = Utils.findRequiredView(source, R.id.rowLay, "field 'rowLay'");
    // The icons are bound as plain View, since the adapter only sets their visibility and click
    // listeners.
    target.srchIcon = Utils.findRequiredView(source, R.id.srchIcon, "field 'srchIcon'");
    target.deleteIcon = Utils.findRequiredView(source, R.id.deleteIcon, "field 'deleteIcon'");
  }

  @Override
  public void unbind() {
    SavedLocAdapter.SavedLocHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.addrTxt = null;
    target.rowLay = null;
    target.srchIcon = null;
    target.deleteIcon = null;
  }
}
