/*
 * Robolectric tests that drive the crop screen end to end. Each test writes a red PNG and opens
 * CropActivity with its path, or with a content uri, under the "imageuri" extra. It then taps the
 * ratio menu, presses save, and reads the crop from BaseActivity's static slot. Every action is
 * followed by idling the main looper, so that loading and cropping posted by the activity finish
 * before the asserts run.
 */
package com.fenratec.snap.candy.selfie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenratec.snap.candy.selfie.activity.BaseActivity;
import com.fenratec.snap.candy.selfie.activity.CropActivity;
import com.fenratec.snap.candy.selfie.activity.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /**
     * The tests use 400 by 300, a 4:3 landscape shape. The fixed file name means each call
     * overwrites the previous file.
     */
    static File photoFile(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private CropActivity open(String imageUri) {
        CropActivity activity = Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra("imageuri", imageUri)).setup().visible().get();
        // Drains the main looper so that work the activity posts while starting has finished
        // before the test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void tap(CropActivity activity, int position) {
        RecyclerView menu = activity.findViewById(R.id.BottomMenuRecycleView);
        // The item must be laid out, which is why open makes the activity visible.
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap save(CropActivity activity) {
        activity.findViewById(R.id.saveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Save hands the crop on through the static slot, so the test reads it from there.
        return BaseActivity.getFinalCropedImage();
    }

    @Test
    public void fixedRatioCropGoesToEditActivity() throws Exception {
        CropActivity activity = open(photoFile(400, 300).getAbsolutePath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
        RecyclerView menu = activity.findViewById(R.id.BottomMenuRecycleView);
        // Twelve entries: free plus eleven fixed ratios.
        assertEquals(12, menu.getAdapter().getItemCount());
        // Position 1 is 1:1.
        tap(activity, 1);
        // The selected item gets a translucent black background.
        assertEquals(Color.parseColor("#33000000"),
                ((ColorDrawable) menu.findViewHolderForAdapterPosition(1).itemView.getBackground()).getColor());
        Bitmap crop = save(activity);
        // 1:1 gives a square crop whatever the photo's shape.
        assertEquals(crop.getWidth(), crop.getHeight());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        // The crop screen finishes itself after starting the editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void freeRatioFromContentUriKeepsThePhotosShape() throws Exception {
        // A content uri that Robolectric's resolver answers with the PNG, so loading goes through
        // the ContentResolver instead of a file path.
        Uri uri = Uri.parse("content://photos/3");
        final File photo = photoFile(400, 300);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> {
                    try {
                        return new FileInputStream(photo);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
        CropActivity activity = open(uri.toString());
        tap(activity, 1);
        // Choosing 1:1 and then free must release the fixed ratio again.
        tap(activity, 0);
        Bitmap crop = save(activity);
        // 4h = 3w holds for the photo's own 4:3 shape, for example 400 wide by 300 high.
        assertEquals(4 * crop.getHeight(), 3 * crop.getWidth());
    }

    @Test
    public void photoThatCannotBeLoadedLeavesTheCropFrameHidden() {
        // A path that does not exist: loading fails and the cropper stays hidden.
        CropActivity activity = open("/no/such/photo.png");
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cropper_layout).getVisibility());
    }
}
