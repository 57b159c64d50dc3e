/*
 * Reports whether the device has a connected active network, using the application context's
 * ConnectivityManager.
 */
package ru.brivinor.auto.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ru.brivinor.auto.TheApplication;

public abstract class NetworkUtilities
{
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) TheApplication.getContext().getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // There is no active network when info is null, so the method returns false.
        return info != null && info.isConnected();
    }
}
