/*
 * Two static checks on the ConnectivityManager: checkNet asks whether the active network is
 * connected, and checkWifiStatus asks whether the Wi-Fi network is. Each returns false when the
 * system reports no info for that network.
 */
package com.lorrelix.apps;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNet {

    // 判断网络是否连接
    public static boolean checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // 判断wifi是否连接
    public static boolean checkWifiStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }
}
