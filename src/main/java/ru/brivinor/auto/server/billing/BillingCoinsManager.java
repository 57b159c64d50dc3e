/*
 * Sells coin packs and an ads-removal item through OpenIAB, with Google Play and Yandex Store keys
 * and product mappings. The constructor starts setup at once, and setup runs asynchronously. On
 * success it sets setupDone and queries the inventory, so owned items left over from earlier are
 * consumed. BuyCoins and removeAds launch purchase flows only after setup has succeeded. Their
 * results go to mPurchaseFinishedListener, which credits coins or saves the ads flag and then
 * consumes the purchase. Coins go to the menu fragment's worker when a fragment was given,
 * otherwise to the GameActivity's worker.
 */
package ru.brivinor.auto.server.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.HashMap;
import java.util.Map;

import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.SkuManager;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.ui.game_offline.GameActivity;
import ru.brivinor.auto.ui.menu.MenuFragment;

public class BillingCoinsManager {
    // Debug tag, for logging
    private static final String TAG = "inApp";

    /**
     * When mFragmentMenu is null, this is cast to GameActivity to reach its worker, so it must be
     * a GameActivity in that case.
     */
    private Activity mActivity;
    /**
     * Chooses where credited coins go: non-null means the menu worker, null means the GameActivity
     * worker.
     */
    private MenuFragment mFragmentMenu;
    // The helper object
    public OpenIabHelper mHelper;

    /**
     * Null until the setup listener runs, then true or false; the purchase methods test
     * Boolean.TRUE.equals, so both null and false block purchases.
     */
    private Boolean setupDone;

    /**
     * Static but rebuilt by every new instance in initialiseBilling, so the last instance's
     * resource strings win.
     */
    private static Map<String, String> STORE_KEYS_MAP;


    // Listener that's called when we finish querying the items and subscriptions we own
    private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            // Runs once after a successful setup and credits no coins; it only consumes what is
            // still owned.
            Log.d(TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure())
                return;

            // Reached only on success; a failed query leaves every owned item unconsumed.
            Log.d(TAG, "Query inventory was successful.");

            // Consume the first owned item found, checked in order

            // Do we own the 300 coins pack?
            Purchase monets = inventory.getPurchase(G.getProductIdCoins(300));
            // verifyDeveloperPayload always returns true, so this test reduces to whether the item
            // is owned.
            if (monets != null && verifyDeveloperPayload(monets)) {
                // The return after consumeAsync means one item is consumed per query, in the order
                // 300, 750, 1800, 3000, ads; owning both 750 and 3000 consumes only 750.
                mHelper.consumeAsync(monets, mConsumeFinishedListener);
                return;
            }

            // Do we own the 750 coins pack?
            monets = inventory.getPurchase(G.getProductIdCoins(750));
            if (monets != null && verifyDeveloperPayload(monets)) {
                mHelper.consumeAsync(monets, mConsumeFinishedListener);
                return;
            }

            // Do we own the 1800 coins pack?
            monets = inventory.getPurchase(G.getProductIdCoins(1800));
            if (monets != null && verifyDeveloperPayload(monets)) {
                mHelper.consumeAsync(monets, mConsumeFinishedListener);
                return;
            }

            // Do we own the 3000 coins pack?
            monets = inventory.getPurchase(G.getProductIdCoins(3000));
            if (monets != null && verifyDeveloperPayload(monets)) {
                mHelper.consumeAsync(monets, mConsumeFinishedListener);
                return;
            }

            // Do we own the ads removal?
            monets = inventory.getPurchase(G.getAds());
            // The ads item is consumed the same way as the coin packs.
            if (monets != null && verifyDeveloperPayload(monets)) {
                mHelper.consumeAsync(monets, mConsumeFinishedListener);
                return;
            }
        }
    };

    /* Callback for monet consumption */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Only logs; neither success nor failure changes any state here.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // The switch keys on the payload passed to launchPurchaseFlow, so the amount credited
        // comes from the payload and not from the SKU.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // Is it a failure?
            if (result == null || result.isFailure())
                return;

            // Reached only with a non-null, successful result.
            Log.d(TAG, "Purchase successful.");
            // A null purchase on a successful result does nothing.
            if (purchase != null) {
                // The developer payload holds the number of coins bought
                switch (Integer.parseInt(purchase.getDeveloperPayload())) {
                    // Each coin case credits first, then shows the toast, then consumes; for
                    // example, BuyCoins(750) sends payload "750", lands in case 750 and adds 750
                    // coins.
                    case 300:
                        Log.d(TAG, "Purchase is 300 monets. Starting monet consumption.");
                        if (mFragmentMenu != null)
                            mFragmentMenu.menuWorker.changeScoreCoins(300);
                        else
                            ((GameActivity) mActivity).mActionGameWorker.changeScoreCoins(300);
                        Toast.makeText(
                                mActivity,
                                mActivity.getString(R.string.billing_succes) + " 300 "
                                        + mActivity.getString(R.string.after_billing_succes), Toast.LENGTH_LONG).show();
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        break;
                    case 750:
                        Log.d(TAG, "Purchase is 750 monets. Starting monet consumption.");
                        if (mFragmentMenu != null)
                            mFragmentMenu.menuWorker.changeScoreCoins(750);
                        else
                            ((GameActivity) mActivity).mActionGameWorker.changeScoreCoins(750);
                        Toast.makeText(mActivity,
                                mActivity.getString(R.string.billing_succes) + " 750 "
                                        + mActivity.getString(R.string.after_billing_succes), Toast.LENGTH_LONG).show();
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        break;
                    case 1800:
                        Log.d(TAG, "Purchase is 1800 monets. Starting monet consumption.");
                        if (mFragmentMenu != null)
                            mFragmentMenu.menuWorker.changeScoreCoins(1800);
                        else
                            ((GameActivity) mActivity).mActionGameWorker.changeScoreCoins(1800);
                        Toast.makeText(mActivity,
                                mActivity.getString(R.string.billing_succes) + " 1800 "
                                        + mActivity.getString(R.string.after_billing_succes), Toast.LENGTH_LONG).show();
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        break;
                    case 3000:
                        Log.d(TAG, "Purchase is 3000 monets. Starting monet consumption.");
                        if (mFragmentMenu != null)
                            mFragmentMenu.menuWorker.changeScoreCoins(3000);
                        else
                            ((GameActivity) mActivity).mActionGameWorker.changeScoreCoins(3000);
                        Toast.makeText(mActivity,
                                mActivity.getString(R.string.billing_succes) + " 3000 "
                                        + mActivity.getString(R.string.after_billing_succes), Toast.LENGTH_LONG).show();
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                        break;
                    // The ads flow sends payload "0", so it lands here; any other integer also
                    // credits nothing.
                    default:
                        break;
                }
                // Checked after the switch and apart from the payload, so the ads item is
                // recognised by its SKU alone.
                if (purchase.getSku().equals(G.getAds())) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.billing_ads), Toast.LENGTH_LONG)
                            .show();
                    // The ads flag is saved before consumption starts, so it is stored whatever
                    // the consume result is.
                    SharedPreferencesManager.saveADSStatus(mActivity, true);
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
            }
        }
    };

    /**
     * fragment may be null when the caller is a GameActivity; billing setup starts before the
     * constructor returns.
     */
    public BillingCoinsManager(Activity activity, MenuFragment fragment) {
        mActivity = activity;
        mFragmentMenu = fragment;
        initialiseBilling();
    }

    private void initialiseBilling() {
        // Store names map to keys read from string resources; OpenIAB uses the map through
        // addStoreKeys.
        STORE_KEYS_MAP = new HashMap<String, String>();
        STORE_KEYS_MAP.put("com.google.play", mActivity.getString(R.string.google_store_key));
        STORE_KEYS_MAP.put("com.yandex.store", mActivity.getString(R.string.yandex_store_key));

        // SkuManager is a shared instance, so the null check keeps later instances from mapping
        // the same SKUs again.
        if (SkuManager.getInstance().getAllStoreSkus("com.yandex.store") == null) {
            // Yandex SKUs are the common SKU with "yandex." in front; for example 300 maps to
            // "yandex.ru.brivinor.words.300coins".
            SkuManager.getInstance().mapSku(G.getProductIdCoins(300), "com.yandex.store", "yandex." + G.getProductIdCoins(300))
                    .mapSku(G.getProductIdCoins(750), "com.yandex.store", "yandex." + G.getProductIdCoins(750))
                    .mapSku(G.getProductIdCoins(1800), "com.yandex.store", "yandex." + G.getProductIdCoins(1800))
                    .mapSku(G.getProductIdCoins(3000), "com.yandex.store", "yandex." + G.getProductIdCoins(3000))
                    .mapSku(G.getAds(), "com.yandex.store", "yandex." + G.getAds())
            ;
        }

        // The verify mode and search strategy values are passed through to OpenIAB unchanged.
        OpenIabHelper.Options.Builder builder = new OpenIabHelper.Options.Builder()
                .setVerifyMode(0).addStoreKeys(STORE_KEYS_MAP);

        builder.setStoreSearchStrategy(2);

        mHelper = new OpenIabHelper(mActivity, builder.build());

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // setupDone is set before the inventory query, so purchases are enabled while leftover
            // items are still being consumed.
            public void onIabSetupFinished(IabResult result) {

                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    setupDone = false;
                    return;
                }
                Log.d(TAG, "Setup successful. Querying inventory.");
                setupDone = true;
                mHelper.queryInventoryAsync(mGotInventoryListener);
            }
        });
    }


    /**
     * Uses the same routing as the purchase listener: the fragment's worker if there is one, else
     * the GameActivity's.
     */
    public void changeScore(int mony) {

        if (mFragmentMenu != null)
            mFragmentMenu.menuWorker.changeScoreCoins(mony);
        else
            ((GameActivity) mActivity).mActionGameWorker.changeScoreCoins(mony);

    }

    /**
     * Reads the developer payload of a purchase; every purchase is accepted.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        // The payload is read but never compared, so every purchase passes.
        String payload = p.getDeveloperPayload();

        return true;
    }


    /**
     * Does nothing, silently, if setup has not succeeded, the helper was disposed, or Play
     * services are unavailable. Only 300, 750, 1800 and 3000 match a case in the purchase
     * listener; BuyCoins(500) asks for "ru.brivinor.words.500coins" and its payload falls to the
     * default case.
     */
    public void BuyCoins(int coins) {
        if (mHelper != null && Boolean.TRUE.equals(setupDone))
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity) == ConnectionResult.SUCCESS) {
                // The coin count, sent as a string, becomes the developer payload that the
                // purchase listener parses back into the amount.
                mHelper.launchPurchaseFlow(mActivity, G.getProductIdCoins(coins), 1001, mPurchaseFinishedListener,
                        Integer.toString(coins));

            }

    }

    /**
     * Has the same guards as BuyCoins, and the purchase result reaches the same listener.
     */
    public void removeAds() {
        if (mHelper != null && Boolean.TRUE.equals(setupDone))
            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity) == ConnectionResult.SUCCESS) {
                // Payload "0" keeps the switch on its default branch, so the SKU check alone
                // handles this item.
                mHelper.launchPurchaseFlow(mActivity, G.getAds(), 1007, mPurchaseFinishedListener,
                        "0");


            }
    }

    /**
     * Clearing mHelper makes later BuyCoins and removeAds calls no-ops and keeps dispose from
     * running twice.
     */
    public void OnDestroy() {

        Log.d(TAG, "Destroying helper.");

        if (mHelper != null)
            mHelper.dispose();
        mHelper = null;

    }
}
