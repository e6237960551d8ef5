/*
 * A titled web page: the TITLE and URL extras of the launching intent (e.g. the drawer's "Reach
 * Us"), on AmazonWebView's layout without its deal buttons.
 */
package com.et.hopzop_android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

/**
 * Fields are used right after ButterKnife.bind with no null check. If one is null, the
 * NullPointerException is caught at the end of onCreate and no page loads.
 */
public class GenericWebView extends BaseActivityNoMenu {

    WebView webView;
    ProgressBar progressBar;
    View addDealLay;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled by BaseActivityNoMenu.onStart calls super.onBackPressed directly.
        // That skips this class's onBackPressed, so up leaves at once while the back key first
        // walks the page history.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_webview);
            ButterKnife.bind(this);
            // BaseActivityNoMenu stores this title and shows it in onStart, which runs after
            // onCreate. A missing TITLE extra leaves the stored title unchanged.
            setTitle(getIntent().getStringExtra("TITLE"));
            // The shared layout's deal buttons are hidden because this screen has no deal.
            addDealLay.setVisibility(View.GONE);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            // With a WebViewClient set, links open inside this WebView rather than in a browser.
            // The progress bar is visible from each page start until its finish.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }
            });
            webView.loadUrl(getIntent().getStringExtra("URL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while the WebView has history, and closes the screen only
        // at its first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
