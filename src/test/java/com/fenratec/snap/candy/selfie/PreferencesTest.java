/*
 * Checks AISPreference, which keeps each key as a file named key plus .txt under the external
 * files folder aisPreferece, and the CameraSc check, all on a bare Robolectric Activity.
 */
package com.fenratec.snap.candy.selfie;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.fenratec.snap.candy.selfie.Preferences.AISPreference;
import com.fenratec.snap.candy.selfie.Preferences.CameraSc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void bitmapGoesToPngBytesAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AISPreference preference = AISPreference.getInstance(activity);
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        // serializeBitmap writes PNG, so the bytes begin with the PNG signature; because the
        // format is lossless, the exact green survives the round trip.
        byte[] bytes = preference.serializeBitmap(bitmap);
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
        Bitmap back = preference.deserializeBitmap(bytes);
        assertEquals(3, back.getWidth());
        assertEquals(Color.GREEN, back.getPixel(2, 1));
        // Null bytes give a null bitmap instead of an exception.
        assertNull(preference.deserializeBitmap(null));
    }

    @Test
    public void removeAndClearDeleteTheKeysFiles() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AISPreference preference = AISPreference.getInstance(activity);
        File folder = new File(activity.getExternalFilesDir(null), "aisPreferece");
        File a = new File(folder, "a.txt");
        File b = new File(folder, "b.txt");
        // The files are made by hand in the folder the preference reads, so removal is tested
        // without any earlier save.
        assertTrue(a.createNewFile() && b.createNewFile());
        // A key with no file, here missing, is skipped without stopping the removal of the others.
        preference.remove("a", "missing");
        assertFalse(a.exists());
        assertTrue(b.exists());
        // clear empties the folder but keeps it, since listFiles must still return an array rather
        // than null.
        preference.clear();
        assertEquals(0, folder.listFiles().length);
    }

    @Test
    public void packageCheckStaysInForce() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Given a bare Activity, cameraAllowed finishes it, which is why SaveActivity's tests stop
        // at create.
        CameraSc.cameraAllowed(activity);
        assertTrue(activity.isFinishing());
    }
}
