/*
 * Gives every screen a shared context field, a static slot for one cropped bitmap, and a way to
 * put a banner ad into a layout. The slot is process-wide: one screen calls setFinalCropedImage
 * before starting the next, and that screen reads it in onCreate. The reader sees whatever was set
 * last, or null if nothing was set.
 */
package com.fenratec.snap.candy.selfie.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.fenratec.snap.candy.selfie.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Base of the app's screens. It also keeps the cropped photo that CropActivity hands on to
 * EditActivity.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Static, so it outlives the activities. It holds one bitmap at a time, and each set replaces
     * the previous reference.
     */
    private static Bitmap finalCropedImage;

    public Context context;
    public int mTypeBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses can use context only after calling super.onCreate; before that it is null.
        context = this;
    }

    public static void setFinalCropedImage(Bitmap bitmap) {
        finalCropedImage = bitmap;
    }

    public static Bitmap getFinalCropedImage() {
        return finalCropedImage;
    }

    /**
     * Consent belongs to the ad service; once it is given, the type is kept in mTypeBanner and a
     * banner is loaded into the container, or into the screen's ads_banner panel when that is null.
     */
    public void checkForConsent(Activity activity, int typeBanner, ViewGroup container) {
        mTypeBanner = typeBanner;
        // A null container falls back to the layout's ads_banner view, so the content view must
        // already be set and must contain that view, or addView below has nothing to add to.
        if (container == null) {
            container = activity.findViewById(R.id.ads_banner);
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        container.addView(adView);
        // The view is already in the container when the request starts, so the banner fills in
        // there whenever the ad arrives.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
