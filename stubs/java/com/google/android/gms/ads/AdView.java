/*
 * Stand-in for Google Mobile Ads' AdView: there is no ad network here, so it stays an empty view
 * and loadAd only logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.d("AdView", "no ad network, nothing loaded for " + adUnitId);
    }
}
