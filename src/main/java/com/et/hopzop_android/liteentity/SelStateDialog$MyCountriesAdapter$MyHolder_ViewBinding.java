/*
 * Fills the name, image and row views of one state-list holder from its row layout by id, and
 * clears them on unbind. A missing id or a view of the wrong type makes the lookup fail
 * immediately instead of leaving a null field.
 */
package com.et.hopzop_android.liteentity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class SelStateDialog$MyCountriesAdapter$MyHolder_ViewBinding implements Unbinder {
  private SelStateDialog.MyCountriesAdapter.MyHolder target;

  public SelStateDialog$MyCountriesAdapter$MyHolder_ViewBinding(
      SelStateDialog.MyCountriesAdapter.MyHolder target, View source) {
    this.target = target;

    target.cName = Utils.findRequiredViewAsType(source, R.id.countryNameTxt, "field 'cName'", TextView.class);
    target.cFlagImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'cFlagImage'", ImageView.class);
    target.rowLay = Utils.findRequiredView(source, R.id.rowLay, "field 'rowLay'");
  }

  @Override
  public void unbind() {
    SelStateDialog.MyCountriesAdapter.MyHolder target = this.target;
    // Nulling target before clearing the fields makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cName = null;
    target.cFlagImage = null;
    target.rowLay = null;
  }
}
