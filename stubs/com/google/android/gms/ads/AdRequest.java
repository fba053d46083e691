/*
 * Stand-in for the Google Mobile Ads SDK, which is not served here: only the members that the
 * app calls, doing no ad work.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
