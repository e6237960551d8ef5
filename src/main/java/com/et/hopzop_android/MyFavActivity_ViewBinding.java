/*
 * Attaches MyFavActivity's list, empty-state layout, message text and swipe-refresh layout by id,
 * and nulls them on unbind. The single-argument constructor searches the window decor view. The
 * two-argument form accepts any root. Unbind is allowed once.
 */
package com.et.hopzop_android;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyFavActivity_ViewBinding implements Unbinder {
  private MyFavActivity target;

  public MyFavActivity_ViewBinding(MyFavActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFavActivity_ViewBinding(MyFavActivity target, View source) {
    this.target = target;

    // An id that is absent, or of the wrong type, throws with the quoted field name in the
    // message.
    target.myFavView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'myFavView'", RecyclerView.class);
    target.nodataLay = Utils.findRequiredView(source, R.id.nodataLay, "field 'nodataLay'");
    target.nodataTxt = Utils.findRequiredViewAsType(source, R.id.nodataTxt, "field 'nodataTxt'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFavActivity target = this.target;
    // Guards against repeated unbind, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myFavView = null;
    target.nodataLay = null;
    target.nodataTxt = null;
    target.mSwipeRefreshLayout = null;
  }
}
