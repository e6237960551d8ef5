/*
 * Binds MyCheckInsActivity's RecyclerView, empty-state view, message TextView and swipe-refresh
 * layout to their ids, then clears them on unbind. Without an explicit source, the lookup root is
 * the window decor view. The binding holds the activity only until unbind.
 */
package com.et.hopzop_android;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyCheckInsActivity_ViewBinding implements Unbinder {
  private MyCheckInsActivity target;

  public MyCheckInsActivity_ViewBinding(MyCheckInsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCheckInsActivity_ViewBinding(MyCheckInsActivity target, View source) {
    this.target = target;

    // Required lookups fail with an exception naming the quoted field when the id is absent or has
    // another type.
    target.myFavView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'myFavView'", RecyclerView.class);
    target.nodataLay = Utils.findRequiredView(source, R.id.nodataLay, "field 'nodataLay'");
    target.nodataTxt = Utils.findRequiredViewAsType(source, R.id.nodataTxt, "field 'nodataTxt'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCheckInsActivity target = this.target;
    // Throws if unbind runs a second time, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the activity.
    target.myFavView = null;
    target.nodataLay = null;
    target.nodataTxt = null;
    target.mSwipeRefreshLayout = null;
  }
}
