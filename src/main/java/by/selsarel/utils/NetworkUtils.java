/*
 * Reports whether the device has a usable-looking network; a missing connectivity service and a
 * missing active network both count as offline.
 */
package by.selsarel.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when the active network is connected or connecting.
     */
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Connecting counts as online, so true does not promise the connection already carries
        // data.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
