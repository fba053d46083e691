/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members that the
 * app calls, doing no ad work.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing, unlike the SDK, which starts its initialization.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
