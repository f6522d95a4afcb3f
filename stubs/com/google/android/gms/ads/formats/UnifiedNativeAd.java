package com.google.android.gms.ads.formats;

/**
 * Stand-in for the ads SDK's native ad and its loaded listener.
 */
public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
