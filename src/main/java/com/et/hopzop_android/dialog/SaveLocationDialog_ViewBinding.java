/*
 * Connects SaveLocationDialog's three bound fields and its save click handler to views found under
 * a root view, which by default is the dialog window's decor view, and clears them on unbind. Each
 * lookup is required, so a layout that lacks one of these IDs fails with an exception naming the
 * field or method.
 */
package com.et.hopzop_android.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.et.hopzop_android.R;

public class SaveLocationDialog_ViewBinding implements Unbinder {
  private SaveLocationDialog target;

  private View viewSource;

  public SaveLocationDialog_ViewBinding(SaveLocationDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaveLocationDialog_ViewBinding(final SaveLocationDialog target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'titleView'", EditText.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
    target.dialogLLay = Utils.findRequiredView(source, R.id.dialogLLay, "field 'dialogLLay'");
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'saveLocBtnClcick'");
    viewSource = view;
    // Debounced, so a tap that lands right behind another is dropped and does not start a second
    // save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveLocBtnClcick();
      }
    });
  }

  @Override
  public void unbind() {
    SaveLocationDialog target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.locationText = null;
    target.dialogLLay = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
