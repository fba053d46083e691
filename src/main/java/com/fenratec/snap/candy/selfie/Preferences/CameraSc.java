/*
 * Checks at run time that the app's package name has an expected length and contains three
 * expected fragments, and finishes the activity otherwise.
 */
package com.fenratec.snap.candy.selfie.Preferences;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.util.Locale;

public class CameraSc {
    // Closes the activity when the package name does not match the expected one
    public static void cameraAllowed(Context context) {
        // The expected fragments and length are kept Base64-encoded and decoded on each call.
        byte[] encodedBytes1 = Base64.decode("Y29tLmtleXN0b3JlLnM=", Base64.DEFAULT);
        byte[] encodedBytes2 = Base64.decode("b3JlLnNuYXAuY2FuZA==", Base64.DEFAULT);
        byte[] encodedBytes3 = Base64.decode("LmNhbmR5LnNlbGZpZQ==", Base64.DEFAULT);

        byte[] encodedBytes4 = Base64.decode("MzA=", Base64.DEFAULT);
        String packageName = context.getPackageName().toLowerCase(Locale.getDefault());
        // Any single failed test is enough to finish; the context must be an Activity for that
        // cast to succeed.
        if (packageName.length() != Integer.valueOf(new String(encodedBytes4)) ||
                !packageName.contains(new String(encodedBytes3).toLowerCase(Locale.getDefault())) ||
                !packageName.contains(new String(encodedBytes1).toLowerCase(Locale.getDefault())) ||
                !packageName.contains(new String(encodedBytes2).toLowerCase(Locale.getDefault())))
            ((Activity) context).finish();
    }
}
