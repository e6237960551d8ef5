/*
 * Fills GenericWebView's web view, progress bar and add-deal layout fields from a view tree, by
 * default the window's decor view. unbind sets the fields back to null.
 */
package com.et.hopzop_android;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GenericWebView_ViewBinding implements Unbinder {
  private GenericWebView target;

  public GenericWebView_ViewBinding(GenericWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenericWebView_ViewBinding(GenericWebView target, View source) {
    this.target = target;

    // The typed lookup throws if the view is missing or has a different class.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.addDealLay = Utils.findRequiredView(source, R.id.add_deal_lay, "field 'addDealLay'");
  }

  @Override
  public void unbind() {
    GenericWebView target = this.target;
    // Bindings are cleared once; a repeat call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.addDealLay = null;
  }
}
