/*
 * Connects the state dialog's list, search field and submit button to its fields by id. The submit
 * button is wired to onDOne through ButterKnife's debouncing click listener, which drops rapid
 * repeat clicks. The button is also kept in view2131362620 so unbind can remove that listener as
 * well as null the fields; a second unbind throws.
 */
package com.et.hopzop_android.liteentity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class SelStateDialog_ViewBinding implements Unbinder {
  private SelStateDialog target;

  private View view2131362620;

  public SelStateDialog_ViewBinding(SelStateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelStateDialog_ViewBinding(final SelStateDialog target, View source) {
    this.target = target;

    View view;
    target.countryList = Utils.findRequiredViewAsType(source, R.id.countryList, "field 'countryList'", RecyclerView.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    // The description names both the field and the method, so a missing submit_btn reports what
    // depends on it.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onDOne'");
    target.submit_btn = view;
    view2131362620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDOne();
      }
    });
  }

  @Override
  public void unbind() {
    SelStateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryList = null;
    target.search_edit = null;
    target.submit_btn = null;

    view2131362620.setOnClickListener(null);
    view2131362620 = null;
  }
}
