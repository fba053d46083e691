/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members that the
 * app calls, doing no ad work.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner that shows nothing.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing, whereas the SDK's loadAd requests a banner and shows it.
     */
    public void loadAd(AdRequest request) {
    }
}
