/*
 * Keeps a directory named "aisPreferece" under the app's external files folder, deletes key files
 * from it, and converts bitmaps to and from PNG bytes. getInstance hands back one shared instance
 * but re-points the static context and directory on every call.
 */
package com.fenratec.snap.candy.selfie.Preferences;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AISPreference {

    /**
     * Static and shared by all instances; each constructor run or getInstance call replaces it.
     */
    static File prefFile;

    public AISPreference(Context context) {
        this.context = context;
        this.prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        this.prefFile.mkdirs();
    }

    private static Context context;
    static AISPreference aisPreference;

    public static AISPreference getInstance(Context context) {
        AISPreference.context = context;
        if (aisPreference == null) {
            aisPreference = new AISPreference(AISPreference.context);
        }

        AISPreference.prefFile = new File(context.getExternalFilesDir(null), "aisPreferece");
        AISPreference.prefFile.mkdirs();
        return aisPreference;
    }


    public byte[] serializeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public Bitmap deserializeBitmap(byte[] bitmapdata) {
        if (bitmapdata != null) {
            return BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
        }
        return null;
    }

    public void remove(String... keys) {
        for (String key : keys) {
            // Each key maps to a file named key plus ".txt"; keys with no file are skipped.
            File file = new File(prefFile, key + ".txt");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void clear() {
        for (File file : prefFile.listFiles()) {
            file.delete();
        }
    }
}
