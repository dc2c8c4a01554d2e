/*
 * Stand-in for the ads SDK's banner: a plain empty view. No ad is ever filled, so every load is
 * answered with a failed load (no fill).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            // 3 is the SDK's "no fill" error code.
            adListener.onAdFailedToLoad(3);
        }
    }
}
