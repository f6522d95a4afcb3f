package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener: the callbacks the app overrides, empty by default.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
