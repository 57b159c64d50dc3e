/*
 * Hosts the start screen: on creation it inflates the frame layout, sets fonts, starts app-state
 * syncing with the inherited API client, shows the menu fragment, handles notification intents,
 * starts the notification service and arms the rate prompt. A privacy-policy check runs through
 * mInteractor on create and again on every restart, and swaps this screen for the policy web page
 * when the policy is not yet submitted. The menu and online-game fragments take turns in one
 * container, and only the game one goes on the back stack. onActivityResult routes results to
 * billing, the multiplayer waiting room, VK and Facebook, in that order.
 */
package ru.brivinor.auto.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import by.selsarel.mvpr.mvp.managers.RxInteractor;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.google.android.gms.games.Games;
import com.google.gson.Gson;
import com.utils.rxandroid.RxNetworkUtils;
import com.vk.sdk.VKUIHelper;
import com.vk.sdk.util.VKUtil;

import hotchemi.android.rate.AppRate;

import java.util.Map;

import ru.brivinor.auto.R;
import ru.brivinor.auto.phone_managers.AppStateManagerUtil;
import ru.brivinor.auto.phone_managers.FontManager;
import ru.brivinor.auto.service.AppNotificationService;
import ru.brivinor.auto.service.notifications.HandleNotifyManager;
import ru.brivinor.auto.ui.base.activities.start.BaseStartGameActivity;
import ru.brivinor.auto.ui.dialogs.DialogRateOnline;
import ru.brivinor.auto.ui.dialogs.DialogVKCoins;
import ru.brivinor.auto.ui.game_online.OnlineGameFragment;
import ru.brivinor.auto.ui.menu.MenuFragment;
import ru.brivinor.auto.ui.webview.WebViewActivityStarter;
import ru.brivinor.auto.ui.webview.modules.DataModule;
import ru.brivinor.auto.ui.webview.modules.GsonModule;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepository;
import ru.brivinor.auto.ui.webview.repositories.DataUserRepositoryImpl;

import rx.Subscription;

public class StartActivity extends BaseStartGameActivity {

    /**
     * Container that both fragments are swapped into; showGameFragment and setMenuFragment each
     * replace whatever it holds.
     */
    public static final int FRAGMENT_CONTAINER = R.id.fragment_container;
    public static final int VIEW_LAYOUT = R.layout.screen_start_frame;
    private static final String TAG = StartActivity.class.getSimpleName();

    /**
     * Kept so the VK coins dialog, rewarded video and billing results can reach the menu; it is
     * never cleared, so it stays set after the game fragment replaces the menu in the container.
     */
    private MenuFragment mMenuFragment;
    /**
     * Collects Rx subscriptions so that onStop can cancel them together.
     */
    private RxInteractor mInteractor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(VIEW_LAYOUT);
        FontManager.configuringFont(this);
        AppStateManagerUtil.init(getApiClient(), this);
        setMenuFragment();

        handleIntentAndConfigNotifications();
        setupRateDialog();
        // Must exist before the privacy check below, which hands its subscription to it.
        mInteractor = new RxInteractor();
        getPrivacyPolicySubscription();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // mInteractor is set in onCreate and also carries the privacy-policy check started there;
        // onRestart starts the check again.
        mInteractor.unsubscribeAll();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getPrivacyPolicySubscription();
    }

    private Subscription getPrivacyPolicySubscription() {
        // The repository is rebuilt on each call from the private "prefs" store, read with the
        // Gson from provideLowerCaseGson.
        SharedPreferences sharedPreferences = getSharedPreferences("prefs", MODE_PRIVATE);
        Gson gson = new GsonModule().provideLowerCaseGson();
        DataUserRepository dataUserRepository = new DataUserRepositoryImpl(new DataModule().providesAppSettings(gson, sharedPreferences));

        // Only a false value from isPrivacyPolicySubmitted gets past the filter, so when the
        // policy is already submitted nothing happens; the stream is composed with the async
        // builder from RxNetworkUtils, and mInteractor holds the subscription so that onStop can
        // cancel it.
        return mInteractor.execute(dataUserRepository.isPrivacyPolicySubmitted()
                .filter(isPrivacyPolicySubmitted -> !isPrivacyPolicySubmitted) // Do action only when privacy policy is not submitted
                .compose(RxNetworkUtils.<Boolean>builder().async().build())
                .doOnNext(isPrivacyPolicySubmitted -> {
                    openPrivacyPolicy();
                    // Finishing removes the start screen once the policy page is opened; the next
                    // launch creates it again and repeats the check.
                    finish();
                }));
    }

    private void openPrivacyPolicy() {
        WebViewActivityStarter.start(this, "Privacy Policy", getString(R.string.link_privacy_policy));
    }

    private void printFingerprints() {
        String[] certificateFingerprint = VKUtil.getCertificateFingerprint(this, this.getPackageName());
        for (int i = 0; i < certificateFingerprint.length; i++) {
            Log.e(TAG, "printFingerprints: " + certificateFingerprint[i]);
        }
    }

    /**
     * The rate prompt can show only after the app has been installed for 3 days and launched 10
     * times, and after "later" it waits 2 days; with debug off those conditions stay in force.
     */
    private void setupRateDialog() {
        AppRate.with(this)
                .setInstallDays(3)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .monitor();

        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * Runs on each create, so an intent that launched the activity is checked for coins, VK and
     * video notifications in that order before the service starts.
     */
    private void handleIntentAndConfigNotifications() {
        HandleNotifyManager.handleIntentAndConfigCoinsNotification(this);
        HandleNotifyManager.handleIntentAndConfigVKNotification(this);
        HandleNotifyManager.handleIntentAndConfigVideoNotification(this);
        startService(new Intent(this, AppNotificationService.class));
    }

    @Override
    protected void showOnlineGame() {
        showGameFragment(false);
    }

    /**
     * Shows the online rating dialog, passing this activity for both arguments, then clears the
     * inherited isChoosed flag.
     */
    public void showRateDialog() {
        DialogRateOnline.showRateDialog(this, this);
        isChoosed = false;
    }

    public void upLeaderboard() {
        AppStateManagerUtil.updateOnlineProgressAppState();
    }

    /**
     * Puts a new online game fragment in the container, with bot stored under the "bot" argument:
     * true for the waiting-room bot fallback, false from showOnlineGame. The transaction goes on
     * the back stack, so popping it returns to the previous fragment, and commitAllowingStateLoss
     * lets it run from onActivityResult even after state has been saved.
     */
    public void showGameFragment(boolean bot) {
        OnlineGameFragment fragment = new OnlineGameFragment();
        Bundle args = new Bundle();
        args.putBoolean("bot", bot);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out)
                .addToBackStack(null)
                .replace(FRAGMENT_CONTAINER, fragment, OnlineGameFragment.TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Replaces the container contents without a back-stack entry, so the menu is the bottom
     * screen; it is called from onCreate.
     */
    public void setMenuFragment() {
        mMenuFragment = new MenuFragment();
        getSupportFragmentManager().beginTransaction().replace(FRAGMENT_CONTAINER, mMenuFragment, MenuFragment.TAG).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the inherited isRunGame reports a running game; otherwise normal
        // handling pops the game fragment or closes the activity.
        if (!super.isRunGame()) {
            super.onBackPressed();
        }
    }

    /**
     * Does nothing until setMenuFragment has run, since the dialog needs the menu fragment.
     */
    public void showVKDialog() {
        if (mMenuFragment != null) {
            new DialogVKCoins().show(this, mMenuFragment);
        }
    }

    /**
     * Creates a fresh rewarded interstitial on every call and shows it only after preload succeeds
     * and the SDK reports it ready; if it is not ready, nothing is shown and no message appears.
     */
    public void showVideoinApp() {
        AppLovinIncentivizedInterstitial myIncent = AppLovinIncentivizedInterstitial.create(this);
        myIncent.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (myIncent.isAdReadyToDisplay()) {
                    myIncent.show(StartActivity.this, new AppLovinAdRewardListener() {
                        @Override
                        public void userRewardVerified(AppLovinAd ad, Map map) {
                            // The reward amount arrives as a string, is parsed as a double and
                            // truncated to int, so "5.0" passes 5 and "2.9" passes 2 to
                            // changeScoreCoins.
                            double value = Double.parseDouble((String) map.get("amount"));

                            if (mMenuFragment != null) {
                                mMenuFragment.menuWorker.changeScoreCoins((int) value);
                            }
                        }

                        // Over-quota, rejected, failed-validation and declined views give no coins
                        // and show nothing.
                        @Override
                        public void userOverQuota(AppLovinAd ad, Map map) {

                        }

                        @Override
                        public void userRewardRejected(AppLovinAd ad, Map map) {

                        }

                        @Override
                        public void validationRequestFailed(AppLovinAd ad, int responseCode) {

                        }

                        @Override
                        public void userDeclinedToViewAd(AppLovinAd ad) {

                        }
                    });
                }
            }

            @Override
            public void failedToReceiveAd(int i) {
                // A load failure with any error code only shows a short toast.
                Toast.makeText(StartActivity.this, R.string.error_loading_video, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Billing results go to the menu fragment's billing helper first; super runs only when
        // that helper exists and reports the result as unhandled.
        if (mMenuFragment != null && mMenuFragment.billingManager != null) {
            if (mMenuFragment.billingManager.mHelper != null && !mMenuFragment.billingManager.mHelper.handleActivityResult(requestCode, resultCode, intent))
                super.onActivityResult(requestCode, resultCode, intent);
        }

        switch (requestCode) {
            // result of choosing opponents
            case RC_WAITING_ROOM:
                isChoosed = false;
                // The waiting room is closed, so its bot timer has nothing left to close.
                mWaitingRoomHandler.removeCallbacksAndMessages(null);
                if (resultCode == Activity.RESULT_OK) {
                    // The waiting room returned OK, so the inherited room logic sends its message
                    // to everyone in the room.
                    super.sendMessageToAllInRoom();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Leaving the room needs a connected client; after that the screen no longer
                    // has to stay on, and a bot game starts when isGameWithBot is true.
                    if (getApiClient().isConnected()) {
                        Games.RealTimeMultiplayer.leave(getApiClient(), this,
                                mRoom.getRoomId());
                    }
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    if (super.isGameWithBot()) {
                        showGameFragment(true);
                    }
                } else if (resultCode == 10005) {

                    // This result code is handled like a cancel, except that it leaves the room
                    // without checking the connection.
                    Games.RealTimeMultiplayer.leave(getApiClient(), this,
                            mRoom.getRoomId());
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    if (super.isGameWithBot()) {
                        showGameFragment(true);
                    }
                }
                break;
        }
        // VK and Facebook see every result, whatever the request code.
        VKUIHelper.onActivityResult(this, requestCode, resultCode, intent);
        if (getFacebookManager() != null) {
            getFacebookManager().onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected String getScreenName() {
        // Sent as the screen parameter of the open and close analytics events in BaseAdsActivity.
        return "StartPage";
    }
}
