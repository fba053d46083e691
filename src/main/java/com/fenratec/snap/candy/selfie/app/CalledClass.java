/*
 * Shows a rate-the-app dialog built with the RateMeDialog builder, either when RateMeDialogTimer
 * allows it and no rating is recorded, or directly on request. The dialog's listener checks the
 * action the user took and, for the listed refusals, shares and dismissals, sets
 * SaveActivity.rate_type to -1 and calls setOptOut with false. The context given must be an
 * Activity, since the dialog is shown through its fragment manager.
 */
package com.fenratec.snap.candy.selfie.app;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.fenratec.snap.candy.selfie.R;
import com.fenratec.snap.candy.selfie.activity.SaveActivity;
import com.fenratec.snap.candy.selfie.customlibs.rateme.DefaultOnRatingListener;
import com.fenratec.snap.candy.selfie.customlibs.rateme.OnRatingListener;
import com.fenratec.snap.candy.selfie.customlibs.rateme.RateMeDialog;
import com.fenratec.snap.candy.selfie.customlibs.rateme.RateMeDialogTimer;

import java.util.Arrays;

public class CalledClass {

    public static void RateUs(Context context) {
        // The dialog appears only when shouldShowRateDialog returns true and wasRated returns
        // false.
        if (RateMeDialogTimer.shouldShowRateDialog(context, 3, 6)) {
            if (!RateMeDialogTimer.wasRated(context)) {
                showCustomRateMeDialog(context);
            }
        }
    }

    /**
     * Skips the timer and rated checks, so the dialog opens on every call.
     */
    public static void showRateMe(Context context) {

        showCustomRateMeDialog(context);
    }


    private static void showCustomRateMeDialog(final Context mContext) {

        // Colors are read from the app's resources each time, so the dialog follows the current
        // theme values.
        RateMeDialog dialog = new RateMeDialog.Builder(mContext.getPackageName(), mContext.getString(R.string.app_name))
                .setHeaderBackgroundColor(mContext.getResources().getColor(R.color.colorDark))
                .setBodyBackgroundColor(mContext.getResources().getColor(R.color.white))
                .setBodyTextColor(mContext.getResources().getColor(R.color.colorAccent))
                .enableFeedbackByEmail("feedback@mail.example")
                .showAppIcon(R.mipmap.ic_launcher)
                .setShowShareButton(true)
                .setShowOKButtonByDefault(true)
                .setOnRatingListener(new DefaultOnRatingListener() {
                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float rating) {
                    Log.d("Rate", action.name());
                        // Matching is on the enum constant's name string; any action not in this
                        // list leaves rate_type and the opt-out setting untouched.
                        if (Arrays.asList(new String[]{"LOW_RATING_REFUSED_TO_GIVE_FEEDBACK", // first one
                                "SHARED_APP",                     // second one
                                "DISMISSED_WITH_BACK_OR_CLICK",   // third one
                                "DISMISSED_WITH_CROSS",           // forth one
                                "SHARED_APP"}).contains(action.name())) {    // fives one

                            SaveActivity.rate_type = -1;
                            RateMeDialogTimer.setOptOut(mContext.getApplicationContext(), false);

                        }
                    }

                    // The listener is Parcelable, so these are required; writeToParcel writes
                    // nothing, so no listener state is kept in a parcel.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {

                    }
                })
                .setRateButtonPressedBackgroundColor(mContext.getResources().getColor(R.color.colorAccent))
                .setShowShareButton(true)
                .build();

        // The cast needs an Activity; any other Context type throws ClassCastException here.
        dialog.show(((Activity) mContext).getFragmentManager(), "custom-dialog");

    }

}
