/*
 * Connects the views of BidResponseActivity's layout to its annotated fields and clears them
 * again. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any given root. unbind detaches the activity, nulls every bound field
 * and may run only once.
 */
package com.et.hopzop_android;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BidResponseActivity_ViewBinding implements Unbinder {
  private BidResponseActivity target;

  public BidResponseActivity_ViewBinding(BidResponseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BidResponseActivity_ViewBinding(BidResponseActivity target, View source) {
    this.target = target;

    // nodataLay is looked up as a plain View, and the others are also cast to their field types; a
    // missing or mistyped view fails with the quoted field name.
    target.nodataLay = Utils.findRequiredView(source, R.id.nodataLay, "field 'nodataLay'");
    target.nodataTxt = Utils.findRequiredViewAsType(source, R.id.nodataTxt, "field 'nodataTxt'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.productTxt = Utils.findRequiredViewAsType(source, R.id.productTxt, "field 'productTxt'", TextView.class);
    target.productDetailsTxt = Utils.findRequiredViewAsType(source, R.id.productDetailsTxt, "field 'productDetailsTxt'", TextView.class);
    target.bidRequestdateTxt = Utils.findRequiredViewAsType(source, R.id.bidRequestdateTxt, "field 'bidRequestdateTxt'", TextView.class);
    target.cityTxt = Utils.findRequiredViewAsType(source, R.id.cityTxt, "field 'cityTxt'", TextView.class);
    target.addrTxt = Utils.findRequiredViewAsType(source, R.id.addrTxt, "field 'addrTxt'", TextView.class);
    target.filterSpinner = Utils.findRequiredViewAsType(source, R.id.filterSpinner, "field 'filterSpinner'", Spinner.class);
    target.bidRespView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'bidRespView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BidResponseActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind is rejected.
    this.target = null;

    target.nodataLay = null;
    target.nodataTxt = null;
    target.imageView = null;
    target.productTxt = null;
    target.productDetailsTxt = null;
    target.bidRequestdateTxt = null;
    target.cityTxt = null;
    target.addrTxt = null;
    target.filterSpinner = null;
    target.bidRespView = null;
  }
}
