/*
 * Drives the app's entry flow under Robolectric. The launcher intent must resolve to MainActivity,
 * and its pick-photo button must ask for an image. A photo handed back as the result must then
 * open CropActivity with that photo's uri as a string extra.
 */
package com.fenratec.snap.candy.selfie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenratec.snap.candy.selfie.activity.CropActivity;
import com.fenratec.snap.candy.selfie.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainActivityAndAPickedPhotoOpensCropActivity() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so this checks which activity the manifest
        // makes the launcher, not just that MainActivity exists.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its label, so a change to the pick_photo string, or a second view
        // with that text, changes which view sits at index 0.
        activity.getWindow().getDecorView().findViewsWithText(buttons,
                activity.getString(R.string.pick_photo), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // RESULT_OK with the photo's uri goes back through the activity's result handling, which
        // must start the crop screen straight away.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.toString(), crop.getStringExtra("imageuri"));
    }
}
