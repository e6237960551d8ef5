/*
 * Connects SelCityDialog's fields to its inflated layout and routes submit-button clicks to
 * onDOne; unbind reverses both. The one-argument constructor searches the dialog window's decor
 * view, so it only finds the views once setContentView has run.
 */
package com.et.hopzop_android.liteentity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class SelCityDialog_ViewBinding implements Unbinder {
  private SelCityDialog target;

  private View view7f0a033c;

  @UiThread
  public SelCityDialog_ViewBinding(SelCityDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelCityDialog_ViewBinding(final SelCityDialog target, View source) {
    this.target = target;

    View view;
    target.countryList = Utils.findRequiredViewAsType(source, R.id.countryList, "field 'countryList'", RecyclerView.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onDOne'");
    target.submit_btn = view;
    // Kept so that unbind can still detach the click listener from this view after
    // target.submit_btn has been cleared.
    view7f0a033c = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls onDOne only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDOne();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelCityDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryList = null;
    target.search_edit = null;
    target.submit_btn = null;

    view7f0a033c.setOnClickListener(null);
    view7f0a033c = null;
  }
}
