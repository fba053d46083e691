/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members that the
 * app calls, doing no ad work.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
