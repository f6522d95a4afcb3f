package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's interstitial ad. There is no ad server here, so every load ends with
 * no ad: the listener hears onAdFailedToLoad on the main thread after loadAd returns.
 */
public class InterstitialAd {
    /** The SDK's error code for a request that was answered with no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Always false here, unlike the SDK after a successful load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
