/*
 * Ignores every rating and writes no state to a parcel, so a subclass that keeps fields has to
 * write them itself.
 */
package com.fenratec.snap.candy.selfie.customlibs.rateme;

import android.os.Parcel;

/**
 * A listener that does nothing and has nothing to write: the base to override.
 */
public class DefaultOnRatingListener implements OnRatingListener {

    @Override
    public void onRating(RatingAction action, float rating) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
