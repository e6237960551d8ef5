/*
 * Connects CategoryPreferenceDialog's catListView and dialogLLay to views by id. Taps on the Done
 * button go to savePreferences through a debouncing listener, which ignores rapid repeat taps.
 * unbind nulls the fields, detaches the click listener and may only be called once.
 */
package com.et.hopzop_android.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class CategoryPreferenceDialog_ViewBinding implements Unbinder {
  private CategoryPreferenceDialog target;

  private View doneBtnView;

  public CategoryPreferenceDialog_ViewBinding(CategoryPreferenceDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryPreferenceDialog_ViewBinding(final CategoryPreferenceDialog target, View source) {
    this.target = target;

    View view;
    target.catListView = Utils.findRequiredViewAsType(source, R.id.catListView, "field 'catListView'", RecyclerView.class);
    target.dialogLLay = Utils.findRequiredView(source, R.id.dialogLLay, "field 'dialogLLay'");
    view = Utils.findRequiredView(source, R.id.doneBtn, "method 'savePreferences'");
    doneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePreferences();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryPreferenceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catListView = null;
    target.dialogLLay = null;

    // Detaching the listener stops the button from calling savePreferences after unbinding.
    doneBtnView.setOnClickListener(null);
    doneBtnView = null;
  }
}
