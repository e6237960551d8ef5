/*
 * Stores MySettingsActivity's seven control views into its fields and clears them on unbind. Every
 * lookup is required and checked for type, so a missing id or a view of another class fails during
 * construction. No click handlers are bound here, so unbind only sets the fields to null.
 */
package com.et.hopzop_android;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MySettingsActivity_ViewBinding implements Unbinder {
  private MySettingsActivity target;

  public MySettingsActivity_ViewBinding(MySettingsActivity target) {
    // The window's decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public MySettingsActivity_ViewBinding(MySettingsActivity target, View source) {
    this.target = target;

    target.tokenIdTxt = Utils.findRequiredViewAsType(source, R.id.tokenIdTxt, "field 'tokenIdTxt'", TextView.class);
    target.distanceTxt = Utils.findRequiredViewAsType(source, R.id.distanceTxt, "field 'distanceTxt'", TextView.class);
    target.disUnitSpinner = Utils.findRequiredViewAsType(source, R.id.dis_spinner, "field 'disUnitSpinner'", Spinner.class);
    target.tempUnitSpinner = Utils.findRequiredViewAsType(source, R.id.temp_spinner, "field 'tempUnitSpinner'", Spinner.class);
    target.distancebar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'distancebar'", SeekBar.class);
    target.notiSwitch = Utils.findRequiredViewAsType(source, R.id.notiSwitch, "field 'notiSwitch'", Switch.class);
    target.nearBySwitch = Utils.findRequiredViewAsType(source, R.id.nearBySwitch, "field 'nearBySwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    MySettingsActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, which marks the binding as cleared before the fields are reset.
    this.target = null;

    target.tokenIdTxt = null;
    target.distanceTxt = null;
    target.disUnitSpinner = null;
    target.tempUnitSpinner = null;
    target.distancebar = null;
    target.notiSwitch = null;
    target.nearBySwitch = null;
  }
}
