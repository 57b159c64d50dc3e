/*
 * Sends error reports to android.util.Log, taking the throwable before the message, the reverse of
 * Log.e's order.
 */
package by.selsarel.utils;

import android.util.Log;

/**
 * Log wrapper; e writes the message and the throwable at error level.
 */
public class DLog {

    public static void e(String tag, Throwable e, String message) {
        Log.e(tag, message, e);
    }
}
