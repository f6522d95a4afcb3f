package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad sizes: the one banner size the app asks for.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
