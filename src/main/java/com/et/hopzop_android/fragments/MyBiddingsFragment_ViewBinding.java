/*
 * Wires MyBiddingsFragment's four view fields to the views under a given root by resource id, and
 * clears them again on unbind. Each lookup demands that the view exists and has the field's type,
 * and the quoted field name labels the failure.
 */
package com.et.hopzop_android.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class MyBiddingsFragment_ViewBinding implements Unbinder {
  private MyBiddingsFragment target;

  public MyBiddingsFragment_ViewBinding(MyBiddingsFragment target, View source) {
    this.target = target;

    target.myBiddingView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'myBiddingView'", RecyclerView.class);
    target.nodataLay = Utils.findRequiredView(source, R.id.nodataLay, "field 'nodataLay'");
    target.nodataTxt = Utils.findRequiredViewAsType(source, R.id.nodataTxt, "field 'nodataTxt'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // again.
    MyBiddingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myBiddingView = null;
    target.nodataLay = null;
    target.nodataTxt = null;
    target.mSwipeRefreshLayout = null;
  }
}
