/*
 * Shows an in-app shopping web page. onCreate binds views and configures a WebView, then loads
 * either the page named by the "URL" intent extra or an HTML string that AmazonUtils builds from
 * the static DEAL_TYPE and a country code. The WebViewClient callbacks drive a progress bar, and
 * back presses step through the WebView history before leaving. The tracker taken from the
 * application in onCreate logs a screen view in onResume, and the add-deal button sends signed-in
 * users to MyBidsActivity.
 */
package com.et.hopzop_android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.et.hopzop_android.bo.AmazonDealType;
import com.et.hopzop_android.utils.AmazonUtils;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.CurrentLocData;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AmazonWebView extends BaseActivityNoMenu {

    /**
     * Static and shared by every instance; read only in onCreate when there is no URL extra, so
     * its value at that moment decides the generated content.
     */
    public static AmazonDealType DEAL_TYPE;

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    String data;
    @BindView(R.id.add_deal_lay)
    View addDealLay;

    private Tracker mTracker;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow calls the superclass back handling directly, so unlike the back
        // key it leaves without stepping through the WebView's page history.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed and the remaining steps are skipped, which
        // can leave mTracker null for onResume.
        try {
            setContentView(R.layout.activity_webview);
            ButterKnife.bind(this);
            // Goes through BaseActivity.setTitle, which stores the text for its custom toolbar
            // title view that is filled in onStart.
            setTitle("Shop Online");

            // Obtain the shared Tracker instance.
            HopzopApplication application = (HopzopApplication) getApplication();
            mTracker = application.getDefaultTracker();

            addDealLay.setVisibility(View.VISIBLE);

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            WebChromeClient webChromeClient = new WebChromeClient();

            webView.setWebChromeClient(webChromeClient);

            // Setting a WebViewClient keeps link navigation inside this WebView; the progress bar
            // is shown when any page starts and hidden when it finishes.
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

            if (getIntent() != null && getIntent().getStringExtra("URL") != null) {
                webView.loadUrl(getIntent().getStringExtra("URL"));
            } else {
                // The value from AppData is tried first; a null or empty value falls back to
                // CurrentLocData.
                String mCCode = AppData.getCountryCode(AmazonWebView.this);
                if (mCCode == null || mCCode.length() == 0)
                    mCCode = CurrentLocData.getCcode(this);
                webView.loadData(AmazonUtils.getAmazonLoadDataByTypeForFullScreen(DEAL_TYPE, mCCode), "text/html", "utf-8");
            }

            View aTvFlat = findViewById(R.id.go_to_amazon);
            if (aTvFlat != null) {
                aTvFlat.setVisibility(View.VISIBLE);
                aTvFlat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            String mCCode = AppData.getCountryCode(AmazonWebView.this);
                            String URL = "https://www.amazon.com";
                            if (mCCode == null || mCCode.length() == 0)
                                mCCode = CurrentLocData.getCcode(AmazonWebView.this);
                            // A case-insensitive match picks the storefront: "IN" gives amazon.in,
                            // "ca" gives amazon.ca, and any other code keeps amazon.com. The
                            // ACTION_VIEW intent hands the page to whatever app handles it;
                            // failures such as no handler are caught and printed.
                            if (mCCode.equalsIgnoreCase("in"))
                                URL = "https://www.amazon.in";
                            else if (mCCode.equalsIgnoreCase("ca"))
                                URL = "https://www.amazon.ca";
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(URL));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers an onCreate that failed before the tracker was obtained; a hit is
        // sent on every resume, not just the first.
        if (mTracker != null && getIntent() != null) {
            mTracker.setScreenName(getString(R.string.shop_online_screen));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @OnClick(R.id.add_deal_btn)
    void addDealBtnClicked() {
        // A non-empty stored email counts as signed in; CLEAR_TOP closes any activities above an
        // existing MyBidsActivity in the task.
        if (AppData.getEmail(this).length() > 0) {
            Intent intent = new Intent(this, MyBidsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Utils.showToast(this, getString(R.string.login_alert_msg));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history and only leaves the activity when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
