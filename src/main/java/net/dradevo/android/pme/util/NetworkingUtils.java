/*
 * Reports whether the active network is connected, reading ConnectivityManager through the
 * AppController instance; with no active network the answer is false.
 */
package net.dradevo.android.pme.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.dradevo.android.pme.app.AppController;

public class NetworkingUtils {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
