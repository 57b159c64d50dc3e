/*
 * Runs the main menu screen: it wires buttons to the game, leaderboard, purchase, ads-removal and
 * info actions, keeps the score bar current through ActionMenuWorker, and shows banner and
 * full-screen ads. The host must be a StartActivity, whose reference is taken in onAttach and used
 * throughout. Views are set up in onCreateView, and the ButterKnife fields and the ads manager in
 * onViewCreated. The later lifecycle callbacks forward to the ads and billing managers.
 */
package ru.brivinor.auto.ui.menu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.games.Games;

import ru.brivinor.auto.R;
import ru.brivinor.auto.banners.AdsManager;
import ru.brivinor.auto.banners.AdsManagerImpl;
import ru.brivinor.auto.phone_managers.AppStateManagerUtil;
import ru.brivinor.auto.phone_managers.FontManager;
import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.server.billing.BillingCoinsManager;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.dialogs.DialogEveryDayCoins;
import ru.brivinor.auto.ui.dialogs.DialogFBCoins;
import ru.brivinor.auto.ui.dialogs.DialogPaymentCoins;
import ru.brivinor.auto.ui.dialogs.DialogVKCoins;
import ru.brivinor.auto.ui.game_offline.GameActivity;
import ru.brivinor.auto.ui.webview.WebViewActivityStarter;

public class MenuFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = "MenuFragment";
    public static final int VIEW_LAYOUT = R.layout.screen_menu;
    public static final int REQUEST_CODE_SHOW_ADS = 103;

    public StartActivity mActivity;

    public BillingCoinsManager billingManager;

    public ActionMenuWorker menuWorker;

    private AdsManager mAdsManager;

    @BindView(R.id.flBannerLayout)
    FrameLayout mBannerContainer;

    @BindView(R.id.other_games_text_view)
    TextView mOtherGamesTextView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException for any other host activity.
        mActivity = (StartActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.screen_menu, null, false);

        // The billing manager is created once per fragment instance and survives view recreation,
        // while a fresh ActionMenuWorker is bound to each new view.
        if (billingManager == null)
            billingManager = new BillingCoinsManager(mActivity, this);


        menuWorker = new ActionMenuWorker();
        menuWorker.registerMenu(this, view,billingManager);

        initializeUI(view);


        // Shows DialogEveryDayCoins only when SharedPreferencesManager reports a first run.
        if (SharedPreferencesManager.isFirstRun(mActivity.getApplicationContext())) {

            DialogEveryDayCoins.show(mActivity);

        }

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding runs after onCreateView, so mBannerContainer and mOtherGamesTextView are null
        // until this point. ButterKnife's @OnClick bindings replace any listeners set on the same
        // views in initializeUI, such as the one on tviOSGames_SM.
        ButterKnife.bind(this, view);

        mAdsManager = new AdsManagerImpl(mActivity);
        mAdsManager.showFullScreenAd();
        mAdsManager.showBanner(mBannerContainer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This relies on onViewCreated having created mAdsManager, which the lifecycle guarantees
        // before onResume. The score bar is reloaded on every resume, so values saved by other
        // screens appear on return.
        mAdsManager.onResume();

        if (menuWorker != null) {
            menuWorker.updateScore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mAdsManager.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        billingManager.OnDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        mAdsManager.onPause();
    }

    private void initializeUI(View view) {

        FontManager.initializeFont(view.findViewById(R.id.btnStartGame_SM));
        FontManager.initializeFont(view.findViewById(R.id.btnStartOnlineGame_SM));
        FontManager.initializeFont(view.findViewById(R.id.tvBtnOffBanners_SM));

        view.findViewById(R.id.btnStartGame_SM).setOnClickListener(this);
        view.findViewById(R.id.btnStartOnlineGame_SM).setOnClickListener(this);
        view.findViewById(R.id.imBtnLeaderboard_SM).setOnClickListener(this);
        view.findViewById(R.id.imBtnBuyCoins_SM).setOnClickListener(this);

        // When the ads flag is set, the remove-ads button is disabled and hidden; otherwise it is
        // shown and routed to billingManager.removeAds in onClick.
        if (!SharedPreferencesManager.getADSState(mActivity.getApplicationContext())) {
            view.findViewById(R.id.tvBtnOffBanners_SM).setOnClickListener(this);
            view.findViewById(R.id.tvBtnOffBanners_SM).setEnabled(true);
            view.findViewById(R.id.tvBtnOffBanners_SM).setVisibility(View.VISIBLE);
        } else {

            view.findViewById(R.id.tvBtnOffBanners_SM).setEnabled(false);
            view.findViewById(R.id.tvBtnOffBanners_SM).setVisibility(View.GONE);

        }

        view.findViewById(R.id.tviOSGames_SM).setOnClickListener(this);

        view.findViewById(R.id.imBtnInformation_SM).setOnClickListener(this);
    }

    @OnClick(R.id.tviOSGames_SM)
    public void tviOSGames_SMOnClick(View view) {
        showIntentBrowser("http://app-studio.example");
    }

    @OnClick(R.id.imBtnVk_SM)
    public void imBtnVk_SMOnClick(View view) {
        new DialogVKCoins().show(mActivity, this);
    }

    @OnClick(R.id.imBtnFacebook_SM)
    public void imBtnFacebook_SMOnClick(View view) {
        new DialogFBCoins().show(mActivity, this);
    }

    /**
     * Receives both the listeners set in initializeUI and ButterKnife's bindings for the two ids
     * listed here.
     */
    @OnClick({R.id.privacyPolicy, R.id.other_games_text_view})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnStartGame_SM:
                showOfflineGame();
                break;
            // The online-game button opens the activity's rating dialog.
            case R.id.btnStartOnlineGame_SM:
                mActivity.showRateDialog();
                break;
            case R.id.imBtnLeaderboard_SM:
                AppStateManagerUtil.updateOnlineProgressAppState();
                // A null API client skips the leaderboard without feedback; any exception while
                // building or starting its intent shows a short toast instead.
                try {
                    if (mActivity.getApiClient() != null)
                        startActivityForResult(Games.Leaderboards.
                                getLeaderboardIntent(mActivity.getApiClient(),
                                        mActivity.getString(R.string.leaderboard_key)), 667);
                } catch (Exception e) {
                    Toast.makeText(mActivity, getString(R.string.no_connect_leaderboard),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvBtnOffBanners_SM:
                billingManager.removeAds();
                break;
            case R.id.other_games_text_view:
                showIntentBrowser(getString(R.string.more_games_link));
                break;
            case R.id.imBtnBuyCoins_SM:
                DialogPaymentCoins dialogPayment = new DialogPaymentCoins(mActivity, billingManager);
                dialogPayment.show();
                break;
            case R.id.imBtnInformation_SM:
                DialogEveryDayCoins.showInfo(mActivity);
                break;
            case R.id.privacyPolicy:
                openPrivacyPolicy();
                break;
        }
    }

    /**
     * Opens the policy in the app's own web view screen.
     */
    public void openPrivacyPolicy() {
        WebViewActivityStarter.start(getActivity(), "Privacy Policy", getString(R.string.link_privacy_policy));
    }

    /**
     * startActivity throws ActivityNotFoundException when no app can view the URI, and nothing
     * here catches it.
     */
    private void showIntentBrowser(String url) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(url));
        startActivity(marketIntent);
    }

    private void showOfflineGame() {
        // The game is started from the activity, so the result for REQUEST_CODE_SHOW_ADS arrives
        // in the activity's onActivityResult, not in this fragment's.
        mActivity.startActivityForResult(new Intent(mActivity, GameActivity.class), REQUEST_CODE_SHOW_ADS);
        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
