/*
 * Tests SaveActivity, which shows the picture named by the picture_path extra, shares it, and
 * shows either a banner or a no-ads panel depending on the network. It also tests Ads, which shows
 * its interstitial on every third call. Each screen test goes through open(), which writes a 60 by
 * 40 photo with CropActivityTest's helper, creates the activity and idles the main looper. The ad
 * classes finish a load on the next looper turn and complete a show at once, and the back-key and
 * interstitial tests depend on that timing.
 */
package com.fenratec.snap.candy.selfie;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.fenratec.snap.candy.selfie.activity.MainActivity;
import com.fenratec.snap.candy.selfie.activity.SaveActivity;
import com.fenratec.snap.candy.selfie.app.Ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// CameraSc's check ends the screen at onResume, so each test begins after create.
@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    private static final String INSTAGRAM = "com.instagram.android";

    private SaveActivity open() throws Exception {
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, new Intent()
                .putExtra("picture_path", CropActivityTest.photoFile(60, 40).getAbsolutePath())).create().get();
        // Idling lets work posted during create finish before any view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void picturesShowsAndIsShared() throws Exception {
        SaveActivity activity = open();
        ImageView picture = activity.findViewById(R.id.picture);
        // A width of 60 means the bitmap was decoded at the file's own size.
        assertEquals(60, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ads_banner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_ads).getVisibility());

        activity.myActions(activity.findViewById(R.id.activity_save_share_content_imageV));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing passes a media-store content uri, with authority media, rather than the file
        // path.
        assertEquals("media", stream.getAuthority());
    }

    @Test
    public void instagramGetsThePictureOnlyWhenInstalled() throws Exception {
        SaveActivity activity = open();
        View button = activity.findViewById(R.id.instagram_btn);
        activity.myActions(button);
        // Without Instagram installed no activity starts, and a toast tells the user instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("you must install instagram app!", ShadowToast.getTextOfLatestToast());

        ComponentName launcher = new ComponentName(INSTAGRAM, INSTAGRAM + ".Main");
        // Registering a MAIN/LAUNCHER activity for the package is what makes Instagram count as
        // installed here.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        activity.myActions(button);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(INSTAGRAM, share.getPackage());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutNetworkTheNoAdsPanelShows() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network state must be set before open, since the banner or no-ads panel is chosen
        // during create.
        shadowOf(cm).setActiveNetworkInfo(null);
        SaveActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_ads).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ads_banner).getVisibility());
    }

    @Test
    public void backKeyRatesFirstThenGoesHomeThroughTheAd() throws Exception {
        SaveActivity.rate_type = 1;
        SaveActivity activity = open();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // With rate_type at 1, back shows the rate dialog instead of leaving the screen.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("custom-dialog"));

        SaveActivity.rate_type = -1;
        activity.onBackPressed();
        // With rate_type at -1, back sets it to 1 and starts MainActivity within the same call.
        assertEquals(1, SaveActivity.rate_type);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // Once the screen has been left, back no longer prompts but still closes it.
        activity.onPause();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsOnEveryThirdCall() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The constructor's load is posted, so this idle marks the interstitial loaded before the
        // first call.
        Ads ads = new Ads(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // A shown ad sets the count back; then it starts the class.
        ads.showInterstitial(MainActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // This idle runs the reload queued by the shown ad, so the ad is ready again by the third
        // call.
        shadowOf(Looper.getMainLooper()).idle();

        // After the reset, calls 1 and 2 only finish the screen. Call 3 shows the ad, and its
        // reload leaves a task on the looper.
        for (int call = 1; call <= 3; call++) {
            Activity screen = Robolectric.buildActivity(Activity.class).create().get();
            ads.showInterstitial(screen);
            // Every call finishes the screen it is given, whether or not the ad shows.
            assertTrue(screen.isFinishing());
            // Only a shown ad queues the next load.
            assertEquals(call == 3, !shadowOf(Looper.getMainLooper()).isIdle());
        }
    }
}
