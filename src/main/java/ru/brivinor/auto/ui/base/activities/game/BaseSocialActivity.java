/*
 * Sets up VK, AppLovin, Facebook and coin billing for subclasses in onCreate, passes resume,
 * destroy and activity results on to them, and releases billing and VK in onDestroy. isHaveCoins
 * pairs the subclass's game worker with the billing manager and offers a coin purchase when the
 * player has none.
 */
package ru.brivinor.auto.ui.base.activities.game;

import android.content.Intent;
import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;
import com.vk.sdk.VKUIHelper;

import ru.brivinor.auto.server.billing.BillingCoinsManager;
import ru.brivinor.auto.server.facebook.FacebookManager;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;
import ru.brivinor.auto.ui.game_offline.ActionGameWorker;

public abstract class BaseSocialActivity extends BaseGameDialogActivity {


    private FacebookManager mFacebookManager;
    private BillingCoinsManager mBillingManager;

    public FacebookManager getFacebookManager() {
        return mFacebookManager;
    }
    public BillingCoinsManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VKUIHelper.onCreate(this);
        AppLovinSdk.initializeSdk(this);
        mFacebookManager = new FacebookManager();
        mFacebookManager.init(this);

        // Created only once per instance; onDestroy and onActivityResult use it without a null
        // check.
        if (mBillingManager == null) {
            mBillingManager = new BillingCoinsManager(this, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        VKUIHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBillingManager.OnDestroy();
        VKUIHelper.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Billing gets the first look; super runs only when the helper exists and reports the
        // result as unhandled, while VK and Facebook receive every result.
        if (mBillingManager.mHelper != null && !mBillingManager.mHelper.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }

        VKUIHelper.onActivityResult(requestCode, resultCode, intent);

        if (mFacebookManager != null) {
            mFacebookManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Only a coin count of exactly 0 opens the payment dialog and returns false; any other count
     * returns true.
     */
    public boolean isHaveCoins() {
        if (getActionGameWorker().getCoins() == 0) {
            new DialogPaymentCoins(BaseSocialActivity.this, mBillingManager).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Supplies the coin count that isHaveCoins checks.
     */
    protected abstract ActionGameWorker getActionGameWorker();
}
