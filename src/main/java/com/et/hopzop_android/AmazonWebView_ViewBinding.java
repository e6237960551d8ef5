/*
 * Connects AmazonWebView's annotated fields and its add-deal click handler to views in a layout,
 * and undoes that link in unbind. The one-argument constructor searches the activity's decor view,
 * and the findRequired lookups throw when an id is absent. The clicked view is kept in addDealBtn
 * so unbind can detach its listener.
 */
package com.et.hopzop_android;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AmazonWebView_ViewBinding implements Unbinder {
  private AmazonWebView target;

  private View addDealBtn;

  public AmazonWebView_ViewBinding(AmazonWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  public AmazonWebView_ViewBinding(final AmazonWebView target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.addDealLay = Utils.findRequiredView(source, R.id.add_deal_lay, "field 'addDealLay'");
    View view;
    view = Utils.findRequiredView(source, R.id.add_deal_btn, "method 'addDealBtnClicked'");
    addDealBtn = view;
    // DebouncingOnClickListener drops clicks that come in quick succession before forwarding to
    // addDealBtnClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDealBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AmazonWebView target = this.target;
    // A null target means unbind already ran, so a second call throws rather than repeating.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.addDealLay = null;

    addDealBtn.setOnClickListener(null);
    addDealBtn = null;
  }
}
