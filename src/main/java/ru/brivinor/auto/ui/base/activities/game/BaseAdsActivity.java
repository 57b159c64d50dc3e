/*
 * Adds analytics and ad handling to each screen that extends it: every onStart and onStop reports
 * a Tapjoy activity start or stop and logs a Firebase open or close event tagged with the
 * subclass's getScreenName. The ads manager and the Firebase instance are created in onCreate,
 * which the activity lifecycle runs before onStart, onResume and any showFullScreenAds call.
 */
package ru.brivinor.auto.ui.base.activities.game;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tapjoy.Tapjoy;

import ru.brivinor.auto.banners.AdsManager;
import ru.brivinor.auto.banners.AdsManagerImpl;
import ru.brivinor.auto.ui.base.activities.start.AnalyticsEvent;

public abstract class BaseAdsActivity extends BaseSocialActivity {

    public static final String TAG = BaseAdsActivity.class.getSimpleName();
    protected abstract String getScreenName();
    private FirebaseAnalytics mFirebaseAnalytics;
    private AdsManager mAdsManagerImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mAdsManagerImpl = new AdsManagerImpl(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after the layout is set lets ButterKnife find the views each subclass declares.
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Tapjoy.onActivityStart(this);
        Bundle bundle = new Bundle();
        // Keys are enum names in lower case, so the event is "open" with parameter "screen", for
        // example with the value "StartPage".
        bundle.putString(AnalyticsEvent.Param.SCREEN.name().toLowerCase(), getScreenName());
        mFirebaseAnalytics.logEvent(AnalyticsEvent.Type.OPEN.name().toLowerCase(), bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdsManagerImpl.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tapjoy.onActivityStop(this);
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsEvent.Param.SCREEN.name().toLowerCase(), getScreenName());
        mFirebaseAnalytics.logEvent(AnalyticsEvent.Type.CLOSE.name().toLowerCase(), bundle);
    }

    protected void showFullScreenAds(){
        mAdsManagerImpl.showFullScreenAd();
    }

}
