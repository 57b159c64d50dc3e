/*
 * Offers coins through a dialog built once in the constructor. Four paid packs pass a fixed coin
 * count to BillingCoinsManager.BuyCoins. A free option runs a rewarded-video chain that tries
 * Yandex first and falls back to AppLovin when Yandex fails or reports nothing loaded. showTapjoy
 * separately connects to Tapjoy, opens the named placement, and credits coins from its currency
 * and video callbacks. Every ad path shares one progressDialog field: a load starts by replacing
 * it, and each outcome hides it. Every reward reaches the score only through changeScore.
 */
package ru.brivinor.auto.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.Tapjoy;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import java.util.Hashtable;
import java.util.Map;

import ru.brivinor.auto.R;
import ru.brivinor.auto.server.billing.BillingCoinsManager;

public class DialogPaymentCoins {


    public final static String TAPJOY_PLACEMENT_1 = "Pause";
    public final static String TAPJOY_PLACEMENT_2 = "Virtual Good Purchased";
    private Activity mActivity;
    private BillingCoinsManager mBillingCoinsManager;

    /**
     * Builds and wires the whole coin dialog up front, so show() only displays it. Each button
     * dismisses the dialog before starting its action, so the purchase or ad loading appears
     * without the picker behind it.
     */
    public DialogPaymentCoins(Activity activity, final BillingCoinsManager billingManager) {
        mActivity = activity;
        mBillingCoinsManager = billingManager;
        dialogCoins = new Dialog(mActivity);
        dialogCoins.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCoins.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogCoins.setContentView(R.layout.dialog_get_coins);
        dialogCoins.setCancelable(true);
        dialogCoins.findViewById(R.id.imCloseCoinsPay_DGC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCoins.dismiss();
            }
        });
        // The number in each container id is the exact coin count passed to BuyCoins: 300, 750,
        // 1800 and 3000.
        dialogCoins.findViewById(R.id.rlContainer300_DGC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCoins.dismiss();
                billingManager.BuyCoins(300);

            }
        });
        dialogCoins.findViewById(R.id.rlContainer750_DGC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCoins.dismiss();
                billingManager.BuyCoins(750);
            }
        });
        dialogCoins.findViewById(R.id.rlContainer1800_DGC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCoins.dismiss();
                billingManager.BuyCoins(1800);
            }
        });
        dialogCoins.findViewById(R.id.rlContainer3000_DGC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCoins.dismiss();
                billingManager.BuyCoins(3000);
            }
        });
        // The free option starts the rewarded-video chain instead of a purchase.
        dialogCoins.findViewById(R.id.rlContainerFree_DGC).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCoins.dismiss();
                showYandexRewardedVideo();
            }
        });
    }

    /**
     * Shows the spinner and then loads a fresh RewardedAd each time. Yandex reports back only
     * through the listener.
     */
    private void showYandexRewardedVideo() {
        final RewardedAd yandexRewardedAd = new RewardedAd(mActivity);
        yandexRewardedAd.setBlockId(mActivity.getString(R.string.yandex_rewarded_id));
        yandexRewardedAd.setRewardedAdEventListener(new RewardedAdEventListener.SimpleRewardedAdEventListener() {
            @Override
            public void onAdLoaded() {
                // isLoaded is checked again at load time. If it is false, the flow falls through
                // to AppLovin and leaves the spinner for AppLovin's callbacks to hide.
                if (yandexRewardedAd.isLoaded()) {
                    hideProgressDialog();
                    yandexRewardedAd.show();
                } else {
                    showAppLovinRewardedVideo();
                }
            }
            @Override
            public void onRewarded(@NonNull Reward reward) {
                // Credits the amount carried by the Yandex Reward object. The amount does not come
                // from a fixed pack size.
                mBillingCoinsManager.changeScore(reward.getAmount());
            }
            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                Log.e("Yandex Rewarded Ad", adRequestError.toString());
                // A load error is only logged and then handed to AppLovin, so the user still gets
                // a second chance at a video.
                showAppLovinRewardedVideo();
            }
            @Override
            public void onAdDismissed() {
              // The spinner was already hidden before show(). Because hideProgressDialog ignores a
              // null field, this call is harmless.
              hideProgressDialog();
            }
        });
        showProgressDialog();
        yandexRewardedAd.loadAd(AdRequest.builder().build());
    }

    /**
     * Last step of the free-coins chain: it preloads an incentivized interstitial and shows it
     * once the ad is received. Both load outcomes hide the spinner. If the ad is received but not
     * ready to display, nothing is shown and no coins are given.
     */
    private void showAppLovinRewardedVideo() {
        final AppLovinIncentivizedInterstitial appLovinRewardedAd = AppLovinIncentivizedInterstitial.create(mActivity);
        appLovinRewardedAd.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                hideProgressDialog();
                if(appLovinRewardedAd.isAdReadyToDisplay()) {
                    appLovinRewardedAd.show(mActivity, new AppLovinAdRewardListener() {
                        @Override
                        public void userRewardVerified(AppLovinAd ad, Map map) {
                            // The reward map holds the amount as a string. It is parsed as a
                            // double and then truncated to int, so "5.0" becomes 5 and "2.9"
                            // becomes 2.
                            double amount = Double.parseDouble((String) map.get("amount"));
                            mBillingCoinsManager.changeScore((int) amount);
                        }
                        @Override
                        public void userOverQuota(AppLovinAd appLovinAd, Map map) {}
                        @Override
                        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {}
                        @Override
                        public void validationRequestFailed(AppLovinAd ad, int responseCode) {}
                        @Override
                        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {}
                    });
                }
            }

            @Override
            public void failedToReceiveAd(int error) {
                // Final failure of the chain: only logged, with no further fallback.
                Log.e("AppLovin", "failedToReceiveAd = " + error);
                hideProgressDialog();
            }
        });
    }


    /**
     * The field initializer runs before the constructor body, so this null is replaced by the
     * dialog built in the constructor.
     */
    private Dialog dialogCoins = null;

    public void show() {
        dialogCoins.show();
    }

    /**
     * Not cancelable, so the user cannot dismiss the spinner. Only hideProgressDialog removes it.
     */
    private Dialog createProgressDialog() {
        Dialog dialogProgress = new Dialog(mActivity);
        dialogProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogProgress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogProgress.setContentView(R.layout.dialog_progress);
        TextView tvMessage = (TextView) dialogProgress.findViewById(R.id.tvMessage_DP);
        tvMessage.setText(mActivity.getString(R.string.loading));
        dialogProgress.setCancelable(false);
        return dialogProgress;
    }

    /**
     * Holds at most one spinner, shared by the Yandex, AppLovin and Tapjoy flows.
     */
    private Dialog progressDialog;

    private void showProgressDialog() {
        // Hiding first means a second load never leaves an earlier spinner on screen with no
        // reference left to dismiss it.
        hideProgressDialog();
        progressDialog = createProgressDialog();
        progressDialog.show();
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference makes repeated hide calls from several callbacks into no-ops.
            progressDialog = null;
        }
    }



    /**
     * Takes a placement name such as TAPJOY_PLACEMENT_1 or TAPJOY_PLACEMENT_2. It shows the
     * spinner, then connects with one connect flag and the configured sender and SDK key. The
     * placement is only requested inside onConnectSuccess, because it needs a live connection.
     */
    public void showTapjoy(final String tapjoyPlacement) {
        try {
            showProgressDialog();
            Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
            connectFlags.put("TJC_OPTION_DISABLE_PERSISTENT_IDS", "true");
            Tapjoy.setGcmSender(mActivity.getString(R.string.tapjoy_number));
            Tapjoy.connect(mActivity, mActivity.getString(R.string.tapjoy_sdk_key), connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    TJPlacement p = new TJPlacement(mActivity, tapjoyPlacement, tjPlacementListener);
                    p.requestContent();

                    Tapjoy.setPushNotificationDisabled(false);
                    // The currency and video listeners are registered after the content request,
                    // on every successful connect.
                    Tapjoy.setEarnedCurrencyListener(tjEarnedCurrencyListener);
                    Tapjoy.setVideoListener(tjvideo);
                }

                @Override
                public void onConnectFailure() {
                    // If the connection fails, the spinner is hidden and no placement is
                    // requested.
                    hideProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the currency amount that Tapjoy reports as earned directly to the score.
     */
    private final TJEarnedCurrencyListener tjEarnedCurrencyListener = new TJEarnedCurrencyListener() {
        @Override
        public void onEarnedCurrency(String s, int amount) {
            mBillingCoinsManager.changeScore(amount);
        }
    };

    private final TJVideoListener tjvideo = new TJVideoListener() {
        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoError(int i) {
            // called when the video fails to play
        }

        @Override
        public void onVideoComplete() {
            // called when the video is completed
            Tapjoy.getCurrencyBalance(new TJGetCurrencyBalanceListener() {
                @Override
                public void onGetCurrencyBalanceResponse(String s, int i) {
                    mBillingCoinsManager.changeScore(i);
                }

                @Override
                public void onGetCurrencyBalanceResponseFailure(String error) {
                }
            });
        }
    };

    /**
     * Both onRequestSuccess and onContentReady hide the spinner and call showContent, so content
     * is shown at whichever point fires. Failure only hides the spinner.
     */
    private final TJPlacementListener tjPlacementListener = new TJPlacementListener() {

        @Override
        public void onRequestSuccess(TJPlacement p) {
            hideProgressDialog();
            p.showContent();
        }

        @Override
        public void onRequestFailure(TJPlacement p, TJError error) {
            hideProgressDialog();
        }

        @Override
        public void onContentReady(TJPlacement p) {
            hideProgressDialog();
            p.showContent();
        }

        @Override
        public void onContentShow(TJPlacement p) {
        }

        @Override
        public void onContentDismiss(TJPlacement p) {

        }

        @Override
        public void onPurchaseRequest(TJPlacement p, TJActionRequest request, String productId) {

        }

        @Override
        public void onRewardRequest(TJPlacement p, TJActionRequest request, String itemId, int quantity) {

        }
    };

}
