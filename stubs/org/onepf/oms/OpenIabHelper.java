// Stand-in for org.onepf.oms.OpenIabHelper (OpenIAB, not on Maven Central; no app store can be
// reached from here). It answers unpaid: setup succeeds, the inventory is empty, and every purchase
// flow ends with IABHELPER_USER_CANCELLED and no purchase, unless a test called
// setTestNextPurchaseSucceeds() first. Consumes succeed. Every answer is posted on the main looper
// and dropped once the helper is disposed.
package org.onepf.oms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

public class OpenIabHelper {

    private static boolean sTestNextPurchaseSucceeds;

    private boolean mDisposed;

    /**
     * For tests only: the next launchPurchaseFlow reports success with a Purchase of the SKU and
     * developer payload the app passed.
     */
    public static void setTestNextPurchaseSucceeds() {
        sTestNextPurchaseSucceeds = true;
    }

    public OpenIabHelper(Context context, Options options) {
    }

    public void startSetup(final IabHelper.OnIabSetupFinishedListener listener) {
        post(() -> listener.onIabSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
    }

    public void queryInventoryAsync(final IabHelper.QueryInventoryFinishedListener listener) {
        post(() -> listener.onQueryInventoryFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), new Inventory()));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final IabHelper.OnIabPurchaseFinishedListener listener, String extraData) {
        if (sTestNextPurchaseSucceeds) {
            sTestNextPurchaseSucceeds = false;
            final Purchase purchase = new Purchase(sku, extraData);
            post(() -> listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Success"), purchase));
        } else {
            post(() -> listener.onIabPurchaseFinished(new IabResult(IabHelper.IABHELPER_USER_CANCELLED, "User canceled."), null));
        }
    }

    public void consumeAsync(final Purchase purchase, final IabHelper.OnConsumeFinishedListener listener) {
        post(() -> listener.onConsumeFinished(purchase, new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())));
    }

    /**
     * No purchase activity is started here, so no result is the helper's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Answers still pending are dropped.
     */
    public void dispose() {
        mDisposed = true;
    }

    public static class Options {

        public static class Builder {

            public Builder setVerifyMode(int verifyMode) {
                return this;
            }

            public Builder addStoreKeys(Map<String, String> storeKeys) {
                return this;
            }

            public Builder setStoreSearchStrategy(int storeSearchStrategy) {
                return this;
            }

            public Options build() {
                return new Options();
            }
        }
    }

    private void post(final Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mDisposed) {
                runnable.run();
            }
        });
    }
}
