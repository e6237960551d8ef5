/*
 * Connects the views of a bidding row to the fields of MyBiddingsAdapter.ResultsHolder and
 * releases them. The constructor fetches six typed views and the row container by id; unbind nulls
 * the same seven fields and forgets the target.
 */
package com.et.hopzop_android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class MyBiddingsAdapter$ResultsHolder_ViewBinding implements Unbinder {
  private MyBiddingsAdapter.ResultsHolder target;

  @UiThread
  public MyBiddingsAdapter$ResultsHolder_ViewBinding(MyBiddingsAdapter.ResultsHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not of the requested class,
    // naming the field in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.productTxt = Utils.findRequiredViewAsType(source, R.id.productTxt, "field 'productTxt'", TextView.class);
    target.productDetailsTxt = Utils.findRequiredViewAsType(source, R.id.productDetailsTxt, "field 'productDetailsTxt'", TextView.class);
    target.bidRequestdateTxt = Utils.findRequiredViewAsType(source, R.id.bidRequestdateTxt, "field 'bidRequestdateTxt'", TextView.class);
    target.cityTxt = Utils.findRequiredViewAsType(source, R.id.cityTxt, "field 'cityTxt'", TextView.class);
    target.addrTxt = Utils.findRequiredViewAsType(source, R.id.addrTxt, "field 'addrTxt'", TextView.class);
    // The row container is bound as a plain View, so any view class with this id satisfies the
    // lookup.
    target.rowLay = Utils.findRequiredView(source, R.id.rowLay, "field 'rowLay'");
  }

  @Override
  public void unbind() {
    MyBiddingsAdapter.ResultsHolder target = this.target;
    // Guards against a repeated unbind: the first call dropped the target, so the second throws
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.productTxt = null;
    target.productDetailsTxt = null;
    target.bidRequestdateTxt = null;
    target.cityTxt = null;
    target.addrTxt = null;
    target.rowLay = null;
  }
}
