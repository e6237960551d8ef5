/*
 * Connects the dialog's country RecyclerView and search EditText to its fields by id, and nulls
 * them on unbind, which throws if called a second time.
 */
package com.et.hopzop_android.liteentity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class SelContriesDialog_ViewBinding implements Unbinder {
  private SelContriesDialog target;

  public SelContriesDialog_ViewBinding(SelContriesDialog target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public SelContriesDialog_ViewBinding(SelContriesDialog target, View source) {
    this.target = target;

    target.countryList = Utils.findRequiredViewAsType(source, R.id.countryList, "field 'countryList'", RecyclerView.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
  }

  @Override
  public void unbind() {
    SelContriesDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryList = null;
    target.search_edit = null;
  }
}
