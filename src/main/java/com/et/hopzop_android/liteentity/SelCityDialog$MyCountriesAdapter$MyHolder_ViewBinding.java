/*
 * Connects a MyHolder to its row view. The constructor finds the name text, flag image and row
 * layout by id and stores them in the holder's fields, failing if any view is absent; unbind
 * clears them again.
 */
package com.et.hopzop_android.liteentity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class SelCityDialog$MyCountriesAdapter$MyHolder_ViewBinding implements Unbinder {
  private SelCityDialog.MyCountriesAdapter.MyHolder target;

  @UiThread
  public SelCityDialog$MyCountriesAdapter$MyHolder_ViewBinding(
      SelCityDialog.MyCountriesAdapter.MyHolder target, View source) {
    this.target = target;

    target.cName = Utils.findRequiredViewAsType(source, R.id.countryNameTxt, "field 'cName'", TextView.class);
    target.cFlagImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'cFlagImage'", ImageView.class);
    target.rowLay = Utils.findRequiredView(source, R.id.rowLay, "field 'rowLay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelCityDialog.MyCountriesAdapter.MyHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cName = null;
    target.cFlagImage = null;
    target.rowLay = null;
  }
}
