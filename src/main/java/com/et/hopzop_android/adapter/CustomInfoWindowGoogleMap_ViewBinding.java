/*
 * Attaches the seven info-window views to a CustomInfoWindowGoogleMap. The constructor finds each
 * view by id in the given view, checking its class where a specific type is asked for, and unbind
 * nulls all seven fields again.
 */
package com.et.hopzop_android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class CustomInfoWindowGoogleMap_ViewBinding implements Unbinder {
  private CustomInfoWindowGoogleMap target;

  public CustomInfoWindowGoogleMap_ViewBinding(CustomInfoWindowGoogleMap target, View source) {
    this.target = target;

    // The quoted field name labels the error raised when a view with this id is missing or of
    // another class.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.op_cl_btn = Utils.findRequiredViewAsType(source, R.id.open_close_btn, "field 'op_cl_btn'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'titleTxt'", TextView.class);
    target.descTxt = Utils.findRequiredViewAsType(source, R.id.descTxt, "field 'descTxt'", TextView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distanceTxt, "field 'distanceTxt'", TextView.class);
    // rowLay is taken as a plain View, so no type check is done for it.
    target.rowLay = Utils.findRequiredView(source, R.id.rowLay, "field 'rowLay'");
    // The field ratingBar is filled from the id ratingBar3.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar3, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    CustomInfoWindowGoogleMap target = this.target;
    // Unbinding twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.op_cl_btn = null;
    target.titleTxt = null;
    target.descTxt = null;
    target.distanceTxt = null;
    target.rowLay = null;
    target.ratingBar = null;
  }
}
