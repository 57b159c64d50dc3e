// Stand-in for com.tapjoy.Tapjoy (Tapjoy, not on Maven Central; the offer service can't be reached
// from here). connect reports onConnectFailure, posted on the main looper, unless a test called
// setTestFill(true, amount); then it connects, placements get content, and each shown content earns
// that amount of currency (see TJPlacement).
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {

    static final String CURRENCY = "coins";

    static boolean sTestFill;
    static int sTestRewardAmount;

    static boolean sConnected;
    // Currency earned in this process; what getCurrencyBalance answers.
    static int sBalance;
    static TJEarnedCurrencyListener sEarnedCurrencyListener;
    static TJVideoListener sVideoListener;

    /**
     * For tests only: true lets connect and placement requests succeed; each shown content then earns
     * rewardAmount.
     */
    public static void setTestFill(boolean fill, int rewardAmount) {
        sTestFill = fill;
        sTestRewardAmount = rewardAmount;
    }

    /**
     * Empty here; Tapjoy uses these hooks to track sessions.
     */
    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    public static void setGcmSender(String senderId) {
    }

    public static void setPushNotificationDisabled(boolean disabled) {
    }

    /**
     * The SDK key and flags are ignored; Tapjoy's connect contacts its service with the key.
     */
    public static void connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags, final TJConnectListener listener) {
        final boolean fill = sTestFill;
        post(() -> {
            sConnected = fill;
            if (fill) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        sEarnedCurrencyListener = listener;
    }

    public static void setVideoListener(TJVideoListener listener) {
        sVideoListener = listener;
    }

    /**
     * The balance is only what this process earned, where Tapjoy reads it from its service.
     */
    public static void getCurrencyBalance(final TJGetCurrencyBalanceListener listener) {
        final boolean connected = sConnected;
        final int balance = sBalance;
        post(() -> {
            if (connected) {
                listener.onGetCurrencyBalanceResponse(CURRENCY, balance);
            } else {
                listener.onGetCurrencyBalanceResponseFailure("Tapjoy is not connected");
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
