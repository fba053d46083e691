/*
 * Wraps one interstitial ad that is requested when the object is built and requested again each
 * time it is closed. The showInterstitial overloads and selfInterstitial show the ad if one is
 * loaded; the Context, Class and Intent forms also run a follow-up, finishing an Activity or
 * starting one, either at once when no ad is ready or from the close callback after dismissal.
 * countClickInterstitial is static, so every Ads instance shares one count, but only the Context
 * overload compares it with MaxInterstitial.
 */
package com.fenratec.snap.candy.selfie.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {

    /**
     * Static and starting at 1, so the count carries across instances and screens for the life of
     * the process.
     */
    private static int countClickInterstitial =1;
    private int MaxInterstitial= 4;
    private InterstitialAd mInterstitialAd;
    private Context mContext;

    public Ads(@NonNull Context context){

        mContext = context;
        // The ad unit ID is stored Base64 encoded and decoded here before it is set.
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi0xMTQ5NDAzMTIwMDA0ODAxLzk1MTEwNjA3MjU=", Base64.DEFAULT);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(new String(data));

        // The first request starts at construction; isLoaded stays false until it completes, so
        // calls made soon after take the no-ad path.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The counter is incremented before the check, so starting from 1 the third call reaches
     * MaxInterstitial (4) and shows a loaded ad, then resets to 1. If no ad is shown, a passed
     * Activity is finished at once. If one is shown, it is finished after the ad closes.
     */
    public void showInterstitial(Context context) {
        countClickInterstitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && countClickInterstitial>=MaxInterstitial) {
            showThen(context);
            countClickInterstitial = 1 ;
        } else {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Shows a loaded ad with only a reload on close; with none loaded nothing happens. The counter
     * rises but is neither compared nor reset here.
     */
    public void showInterstitial() {
        countClickInterstitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.show();
        }
    }

    /**
     * The target Activity is always started: immediately when no ad is loaded, otherwise from the
     * close callback, both through mContext.
     */
    public void showInterstitial(Class<?> c) {
        countClickInterstitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showThen(c);
            countClickInterstitial = 1 ;
        } else {
            mContext.startActivity(new Intent(mContext, c));
        }
    }

    /**
     * Same flow as the Class form but launches the given Intent as is.
     */
    public void showInterstitial(Intent intent) {
        countClickInterstitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showThen(intent);
            countClickInterstitial = 1 ;
        } else {
            mContext.startActivity(intent);
        }
    }

    /**
     * Shows a loaded ad and reloads on close, doing nothing when none is ready; the counter is not
     * touched.
     */
    public void selfInterstitial(Intent intent) {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            showAndReload();
        }

    }

    /**
     * The listener is set before show so the close callback is in place when the ad is dismissed.
     */
    private void showAndReload() {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.show();
    }

    /**
     * Each show sets a new listener, replacing any earlier one, so only the latest follow-up runs
     * on close. The reload is requested before the follow-up so the next ad starts loading as the
     * user moves on.
     */
    private void showThen(final Context context) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        mInterstitialAd.show();
    }

    /**
     * Captures the target class so the Activity starts only after the ad is dismissed.
     */
    private void showThen(final Class<?> c) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, c));
            }
        });
        mInterstitialAd.show();
    }

    /**
     * Captures the Intent so it is launched only after the ad is dismissed.
     */
    private void showThen(final Intent intent) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mInterstitialAd.show();
    }
}
