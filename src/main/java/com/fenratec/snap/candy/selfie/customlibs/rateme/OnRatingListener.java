/*
 * Callback contract for how RateMeDialog ends. RatingAction names each way out, and onRating
 * receives it with the rating bar's value at that moment.
 */
package com.fenratec.snap.candy.selfie.customlibs.rateme;

import android.os.Parcelable;

/**
 * Told how RateMeDialog ended and with which rating. It is Parcelable so that the dialog keeps it
 * in its arguments.
 */
public interface OnRatingListener extends Parcelable {

    enum RatingAction {
        HIGH_RATING_WENT_TO_STORE,
        LOW_RATING_GAVE_FEEDBACK,
        LOW_RATING_REFUSED_TO_GIVE_FEEDBACK,
        SHARED_APP,
        DISMISSED_WITH_BACK_OR_CLICK,
        DISMISSED_WITH_CROSS
    }

    void onRating(RatingAction action, float rating);
}
