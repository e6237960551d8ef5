/*
 * Stores the four views MyReviewsActivity uses into its fields and clears them again on unbind.
 * Every lookup is required, so a layout that lacks any of the ids fails during construction.
 * nodataLay is kept as a plain View because only its visibility changes.
 */
package com.et.hopzop_android;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyReviewsActivity_ViewBinding implements Unbinder {
  private MyReviewsActivity target;

  public MyReviewsActivity_ViewBinding(MyReviewsActivity target) {
    // The decor view is the lookup root, so ids anywhere in the window are found.
    this(target, target.getWindow().getDecorView());
  }

  public MyReviewsActivity_ViewBinding(MyReviewsActivity target, View source) {
    this.target = target;

    target.myFavView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'myFavView'", RecyclerView.class);
    target.nodataLay = Utils.findRequiredView(source, R.id.nodataLay, "field 'nodataLay'");
    target.nodataTxt = Utils.findRequiredViewAsType(source, R.id.nodataTxt, "field 'nodataTxt'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyReviewsActivity target = this.target;
    // This guards against a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myFavView = null;
    target.nodataLay = null;
    target.nodataTxt = null;
    target.mSwipeRefreshLayout = null;
  }
}
