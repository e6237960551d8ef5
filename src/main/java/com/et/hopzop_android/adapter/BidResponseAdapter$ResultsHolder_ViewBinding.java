/*
 * Binds the nine views of a bid-response row holder by id from the row view, and clears all nine
 * in unbind. Each lookup is required, so a missing id or a view of the wrong type makes
 * construction throw with a message that names the field. The holder keeps these references so
 * onBindViewHolder can fill them without looking views up again.
 */
package com.et.hopzop_android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class BidResponseAdapter$ResultsHolder_ViewBinding implements Unbinder {
  private BidResponseAdapter.ResultsHolder target;

  public BidResponseAdapter$ResultsHolder_ViewBinding(BidResponseAdapter.ResultsHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.productTxt = Utils.findRequiredViewAsType(source, R.id.productTxt, "field 'productTxt'", TextView.class);
    target.productDetailsTxt = Utils.findRequiredViewAsType(source, R.id.productDetailsTxt, "field 'productDetailsTxt'", TextView.class);
    target.bidRequestdateTxt = Utils.findRequiredViewAsType(source, R.id.bidRequestdateTxt, "field 'bidRequestdateTxt'", TextView.class);
    target.cityTxt = Utils.findRequiredViewAsType(source, R.id.cityTxt, "field 'cityTxt'", TextView.class);
    target.addrTxt = Utils.findRequiredViewAsType(source, R.id.addrTxt, "field 'addrTxt'", TextView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distanceTxt, "field 'distanceTxt'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    // rowLay is fetched as a plain View with no cast, which matches the holder's View field; the
    // adapter only sets a click listener on it.
    target.rowLay = Utils.findRequiredView(source, R.id.rowLay, "field 'rowLay'");
  }

  @Override
  public void unbind() {
    BidResponseAdapter.ResultsHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.productTxt = null;
    target.productDetailsTxt = null;
    target.bidRequestdateTxt = null;
    target.cityTxt = null;
    target.addrTxt = null;
    target.distanceTxt = null;
    target.ratingBar = null;
    target.rowLay = null;
  }
}
