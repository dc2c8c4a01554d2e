package com.lorsarix.display2021.All_activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorsarix.display2021.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Handles interstitial and banner loading for the given Context. forOnCreate must run before
 * displayInterstitial or requestNewInterstitial, since both use mInterstitial.
 */
public class admob {

    InterstitialAd mInterstitial;
    AdView mAdView;
    Context con;

    public admob(Context con) {
        this.con = con;
    }

    public void forOnCreate() {
        mInterstitial = new InterstitialAd(con);
        mInterstitial.setAdUnitId(con.getString(R.string.intertitial));

        requestNewInterstitial();
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next interstitial as soon as one is closed, so a later
                // displayInterstitial can show it at once.
                requestNewInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
    }

    public void displayInterstitial() {

        // Ads are on unless the preference "value" in file "HayYaNahe" is false; a missing key
        // counts as on.
        SharedPreferences sharedPreferences = con.getSharedPreferences("HayYaNahe", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("value", true)) {


            // If nothing is loaded yet, this call shows nothing and only starts a new load for a
            // later call.
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
            } else {
                requestNewInterstitial();
            }
        }
    }

    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        mInterstitial.loadAd(adRequest);
    }

    public void BannerLoader(AdView adView)

    {

        SharedPreferences sharedPreferences = con.getSharedPreferences("HayYaNahe", Context.MODE_PRIVATE);
        // The same flag gates banners; when it is off, the AdView gets no request.
        if (sharedPreferences.getBoolean("value", true)) {


            AdRequest adRequest = new AdRequest.Builder()

                    .build();

            adView.setAdListener(new AdListener() {
                // Declare the ad listener
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

            });

            adView.loadAd(adRequest);
        }

    }
}
