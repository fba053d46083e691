/*
 * Exercises the rate-me dialog shown from MainActivity: when it appears by launch count and
 * elapsed time, and how closing or rating it reports back through SaveActivity.rate_type. It also
 * checks that a high rating opens the store and stops further prompts. The dialog is found by the
 * fragment tag custom-dialog. Every step that shows or dismisses it is followed by idling the main
 * looper, because the fragment work is posted rather than done inside the call.
 */
package com.fenratec.snap.candy.selfie;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;

import com.fenratec.snap.candy.selfie.activity.MainActivity;
import com.fenratec.snap.candy.selfie.activity.SaveActivity;
import com.fenratec.snap.candy.selfie.app.CalledClass;
import com.fenratec.snap.candy.selfie.customlibs.rateme.RateMeDialogTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The timer's clock is the one that the test advances.
@Config(instrumentedPackages = "com.fenratec.snap.candy.selfie.customlibs.rateme")
@RunWith(RobolectricTestRunner.class)
public class RateMeTest {

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work posted during setup, so a dialog that is due is attached before the
        // caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private MainActivity launchAndShowRateMe() {
        MainActivity activity = launch();
        // 1 is set first so that the change to -1 after a close or a refusal shows the listener
        // ran.
        SaveActivity.rate_type = 1;
        CalledClass.showRateMe(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static DialogFragment dialog(MainActivity activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("custom-dialog");
    }

    /**
     * The stars are set before OK is pressed, so the click sees the chosen rating.
     */
    private static void rate(DialogFragment dialog, float stars) {
        ((RatingBar) dialog.getDialog().findViewById(R.id.rateme_rating)).setRating(stars);
        dialog.getDialog().findViewById(R.id.rateme_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dismissalReachesCalledClassListener() {
        MainActivity activity = launchAndShowRateMe();
        dialog(activity).getDialog().findViewById(R.id.rateme_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, SaveActivity.rate_type);
        assertNull(dialog(activity));
    }

    @Test
    public void rateUsWaitsForThreeDays() {
        // Six launches at the same moment never bring the dialog, and the seventh, three days
        // later, does, so the launch count alone is not enough.
        for (int i = 0; i < 6; i++) {
            assertNull(dialog(launch()));
        }
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        assertNotNull(dialog(launch()));
    }

    @Test
    public void rateUsWaitsForSixLaunchesAndNeverShowsAfterAHighRating() {
        for (int i = 0; i < 4; i++) {
            launch();
        }
        ShadowSystemClock.advanceBy(Duration.ofDays(3));
        // Three days have passed, but this is only the fifth launch, so nothing shows; the sixth
        // launch below brings the dialog.
        assertNull(dialog(launch()));
        MainActivity activity = launch();
        rate(dialog(activity), 5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Five stars open the store page with an ACTION_VIEW whose query is id= followed by the
        // package name.
        assertEquals("id=" + activity.getPackageName(), store.getData().getQuery());

        // Clearing the opt-out flag does not bring the dialog back, since the high rating alone
        // keeps it hidden.
        RateMeDialogTimer.setOptOut(activity, false);
        assertNull(dialog(launch()));
    }

    @Test
    public void lowRatingWithFeedbackRefused() {
        MainActivity activity = launchAndShowRateMe();
        rate(dialog(activity), 2);
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        feedback.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, SaveActivity.rate_type);
        assertFalse(RateMeDialogTimer.wasRated(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Refusing feedback after two stars leaves the dialog eligible again, unlike a high
        // rating.
        assertTrue(RateMeDialogTimer.shouldShowRateDialog(activity, 0, 1));
    }
}
