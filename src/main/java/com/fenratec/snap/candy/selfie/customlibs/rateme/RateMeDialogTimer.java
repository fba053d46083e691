/*
 * Keeps the rate dialog's state in a private SharedPreferences file. onStart writes a launch
 * counter and the first-launch time, and RateMeDialog's endings write the opt-out and rated flags.
 * shouldShowRateDialog reads all of them. Once any ending is recorded, the opt-out flag keeps that
 * check false until setOptOut clears it.
 */
package com.fenratec.snap.candy.selfie.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Decides when the rate dialog may show, from the launches and the first launch's date that the
 * app's start records and from how the dialog ended before.
 */
public class RateMeDialogTimer {

    private static final String PREFS = "rateme";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final String KEY_RATED = "rated";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Counts a launch; the first one also records the date.
     */
    public static void onStart(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_FIRST_LAUNCH)) {
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        // The first-launch time, when new, and the raised count are written together in one apply.
        editor.putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).apply();
    }

    /**
     * True once the first launch is at least the given days old and the app was launched at least
     * the given times, unless the user opted out.
     */
    public static boolean shouldShowRateDialog(Context context, int days, int launches) {
        SharedPreferences prefs = prefs(context);
        // With no first launch stored, since is 0, so the check passes only for 0 days. For days =
        // 3, since must reach 259,200,000 ms.
        long since = System.currentTimeMillis() - prefs.getLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        return !prefs.getBoolean(KEY_OPT_OUT, false)
                && since >= TimeUnit.DAYS.toMillis(days)
                && prefs.getInt(KEY_LAUNCHES, 0) >= launches;
    }

    public static boolean wasRated(Context context) {
        return prefs(context).getBoolean(KEY_RATED, false);
    }

    public static void setOptOut(Context context, boolean optOut) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, optOut).apply();
    }

    /**
     * Records an ending of the dialog: it shows no more, and never again once the user rated.
     */
    static void onDialogEnded(Context context, boolean rated) {
        // Opt-out is set on every ending. The rated flag only ever turns on, so an unrated ending
        // keeps an earlier true.
        prefs(context).edit().putBoolean(KEY_OPT_OUT, true)
                .putBoolean(KEY_RATED, wasRated(context) || rated).apply();
    }
}
