/*
 * Fills ServicesDialog's contentLay from the given view and clears it on unbind; unbind nulls its
 * target, so calling it twice throws.
 */
package com.et.hopzop_android.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class ServicesDialog_ViewBinding implements Unbinder {
  private ServicesDialog target;

  public ServicesDialog_ViewBinding(ServicesDialog target) {
    // Searches the dialog's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ServicesDialog_ViewBinding(ServicesDialog target, View source) {
    this.target = target;

    target.contentLay = Utils.findRequiredViewAsType(source, R.id.contentLay, "field 'contentLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ServicesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLay = null;
  }
}
