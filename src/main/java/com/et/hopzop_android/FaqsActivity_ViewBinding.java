/*
 * Fills FaqsActivity's list and empty-state fields from a view tree and clears them on unbind. The
 * one-argument constructor searches the window's decor view, and a missing id makes the lookup
 * throw.
 */
package com.et.hopzop_android;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FaqsActivity_ViewBinding implements Unbinder {
  private FaqsActivity target;

  public FaqsActivity_ViewBinding(FaqsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaqsActivity_ViewBinding(FaqsActivity target, View source) {
    this.target = target;

    target.exListView = Utils.findRequiredViewAsType(source, R.id.expandableList, "field 'exListView'", ExpandableListView.class);
    target.nodataLay = Utils.findRequiredView(source, R.id.nodataLay, "field 'nodataLay'");
  }

  @Override
  public void unbind() {
    FaqsActivity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exListView = null;
    target.nodataLay = null;
  }
}
