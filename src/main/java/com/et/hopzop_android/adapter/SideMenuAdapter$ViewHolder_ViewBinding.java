/*
 * Binds SideMenuAdapter.ViewHolder's name and icon fields to the sTitleTxt and sIcon views, and
 * fails if either view is missing or has the wrong type. unbind nulls both fields and may run only
 * once; a second call throws IllegalStateException.
 */
package com.et.hopzop_android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class SideMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SideMenuAdapter.ViewHolder target;

  public SideMenuAdapter$ViewHolder_ViewBinding(SideMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.sTitleTxt, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.sIcon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SideMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.icon = null;
  }
}
