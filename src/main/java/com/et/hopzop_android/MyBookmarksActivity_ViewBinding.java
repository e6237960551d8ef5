/*
 * Connects a MyBookmarksActivity's list, empty-state and swipe-refresh fields to views in its
 * layout, then clears them again on unbind. The one-argument constructor searches the activity's
 * window decor view. The two-argument form searches any given source view. Unbind must come after
 * construction and may run only once.
 */
package com.et.hopzop_android;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyBookmarksActivity_ViewBinding implements Unbinder {
  private MyBookmarksActivity target;

  public MyBookmarksActivity_ViewBinding(MyBookmarksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBookmarksActivity_ViewBinding(MyBookmarksActivity target, View source) {
    this.target = target;

    // Every lookup is required, so an id missing from the layout raises an exception that names
    // the quoted field.
    target.myFavView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'myFavView'", RecyclerView.class);
    target.nodataLay = Utils.findRequiredView(source, R.id.nodataLay, "field 'nodataLay'");
    target.nodataTxt = Utils.findRequiredViewAsType(source, R.id.nodataTxt, "field 'nodataTxt'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyBookmarksActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myFavView = null;
    target.nodataLay = null;
    target.nodataTxt = null;
    target.mSwipeRefreshLayout = null;
  }
}
