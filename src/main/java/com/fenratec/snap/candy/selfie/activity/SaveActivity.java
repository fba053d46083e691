/*
 * Shows a finished picture, read from a file path passed in the launching intent, and offers
 * share, Instagram, rate and home actions with ads around them. onCreate decodes the file once
 * into the bitmap field. The share and Instagram paths hand that bitmap to getImageUri, which
 * inserts it into the device media store to get a content URI. Back presses go through showdialog,
 * whose choice depends on the static rate_type and on whether onPause has run.
 */
package com.fenratec.snap.candy.selfie.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.fenratec.snap.candy.selfie.Preferences.CameraSc;
import com.fenratec.snap.candy.selfie.R;
import com.fenratec.snap.candy.selfie.app.Ads;
import com.fenratec.snap.candy.selfie.app.CalledClass;
import com.fenratec.snap.candy.selfie.permission.PermissionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SaveActivity extends BaseActivity {

    /**
     * Static, so the value outlives this activity and is shared by every instance; showdialog
     * treats -1 as a one-shot request and restores 1 after acting on it.
     */
    public static int rate_type = 1;
    ImageView picture;
    Bitmap bitmap;
    LinearLayout ads_banner, noAds;
    private InterstitialAd mInterstitialAd;
    private Ads ads;
    private Boolean is_return_to_activity = false,is_ads_loaded=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        checkForConsent(this,0,null);
        picture = findViewById(R.id.picture);

        Intent intent = getIntent();

        ads = new Ads(SaveActivity.this);
        noAds = findViewById(R.id.no_ads);
        ads_banner = findViewById(R.id.ads_banner);

        // Checked once at creation; the banner and the no-ads placeholder are not swapped again if
        // connectivity changes while the screen is open.
        if (isNetworkConnected()) {
            noAds.setVisibility(View.GONE);
            ads_banner.setVisibility(View.VISIBLE);
        } else {
            noAds.setVisibility(View.VISIBLE);
            ads_banner.setVisibility(View.GONE);
        }

        // The launching intent must carry picture_path, since loadImage builds a File from it
        // directly. If no file exists there, bitmap stays null and the share and Instagram actions
        // do nothing.
        bitmap = loadImage(intent.getStringExtra("picture_path"));

        if (bitmap != null) {
            picture.setImageBitmap(bitmap);
        }

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as connected; its connection state is not inspected.
        return cm.getActiveNetworkInfo() != null;
    }

    private void shareImage(Uri uri) {
        // A null URI, which getImageUri returns when the media store insert fails, ends the share
        // silently.
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(intent, "Share Image Using"));
        }
    }

    public void showInterstitialAd() {

        // A new ad object is built on each call, so each tap of the save button starts its own
        // load.
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        // The listener shows the ad as soon as it loads, and each failed load issues a fresh
        // request on the same object.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                AdRequest adRequest =new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }


            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    private Uri getImageUri(Context context, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage adds a new entry to the shared image collection on every call and returns
        // its content URI as a string, or null when the insert fails.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), inImage, "Image", null);

        if(path == null || path.isEmpty()) return null;

        return Uri.parse(path);
    }

    private Bitmap loadImage(String path) {
        File file = new File(path);
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return null;
    }

    public void back(View v) {
        showdialog();
    }

    @Override
    public void onBackPressed() {
        showdialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the share chooser or from Instagram initializes
        // the ads SDK again.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        CameraSc.cameraAllowed(this);
        Log.e(getClass().getSimpleName(), "onResume()");
        PermissionUtils.verifyPermission(this);
        // mTypeBanner is not declared here; it comes from the base class and is reset to 0
        // whenever the screen returns to the foreground.
        mTypeBanner=0;
    }

    /**
     * Once this flag is set, showdialog no longer opens the rate prompt for the rest of this
     * activity's life and closes the screen instead. That applies unless is_ads_loaded has been
     * set.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(!is_ads_loaded)
            is_return_to_activity = true;
    }


    /**
     * A rate_type of -1 is consumed here and reset to 1, and the interstitial goes with
     * MainActivity. Otherwise the rate prompt appears only if the activity has not been paused
     * since creation, and a paused one is closed. If the prompt throws, the code returns to
     * MainActivity and closes this screen.
     */
    private void showdialog() {
        if (rate_type == -1) {
            rate_type = 1;
            ads.showInterstitial(MainActivity.class);
        } else if (!is_return_to_activity) {
            try {
                CalledClass.showRateMe(SaveActivity.this);
            } catch (Exception e) {
                Intent i = new Intent(SaveActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        } else {
            finish();
        }
    }

    public void instagram(View v) {
        PackageManager packageManager = getPackageManager();
        Intent i = packageManager.getLaunchIntentForPackage("com.instagram.android");
        // A null launch intent means the package is not installed; with the app installed but a
        // null bitmap, the tap has no effect.
        if (i != null) {
            if(bitmap!=null){
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.setPackage("com.instagram.android");
                // Naming the package skips the chooser; the URI comes from a fresh media store
                // insert on each tap.
                share.putExtra(Intent.EXTRA_STREAM, getImageUri(getApplicationContext(), bitmap));
                share.setType("image/jpeg");
                startActivity(share);
            }
        } else {
            Toast.makeText(context, "you must install instagram app!", Toast.LENGTH_LONG).show();
        }
    }

    public void myActions(View view) {

        switch (view.getId()) {

            case R.id.activity_save_home_img:
                // MainActivity is started and this screen finished before the interstitial is
                // requested through the Ads helper.
                Intent i = new Intent(SaveActivity.this, MainActivity.class);
                startActivity(i);
                finish();
                ads.showInterstitial();
                break;

            case R.id.activity_save_back_img:
                finish();
                break;

            case R.id.activity_save_save_content_imageV:
                // This case writes no file itself; it only shows the saved message and starts an
                // interstitial load.
                Toast.makeText(SaveActivity.this, getResources().getString(R.string.picture_saved), Toast.LENGTH_SHORT).show();

               showInterstitialAd();

                break;

            case R.id.activity_save_share_content_imageV:
                if(bitmap!=null){
                    shareImage(getImageUri(SaveActivity.this, bitmap));
                }
                break;

            case R.id.activity_save_rate_app_imageV:
                // Failures from the rate prompt are swallowed here, unlike in showdialog, which
                // falls back to MainActivity.
                try {
                    CalledClass.showRateMe(SaveActivity.this);
                } catch (Exception e) {
                }
                break;
                case R.id.instagram_btn:
                    instagram(view);
                    break;
        }
    }
}
