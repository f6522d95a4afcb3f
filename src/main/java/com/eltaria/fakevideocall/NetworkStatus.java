/*
 * Answers whether a network type is connected by asking the ConnectivityManager for that type's
 * NetworkInfo, and both public checks share isConnected. A null info, as for a type the device
 * does not support, counts as not connected.
 */
package com.eltaria.fakevideocall;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the mobile or the wifi network is connected.
 */
public class NetworkStatus {

    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getNetworkInfo(type);
        return info != null && info.isConnected();
    }
}
