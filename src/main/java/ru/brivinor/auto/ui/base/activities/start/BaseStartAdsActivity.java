/*
 * Wires third-party SDKs and screen analytics into the lifecycle of the game's start activities.
 * onCreate sets up Firebase Analytics, the Facebook manager, VK, the ad manager and AppLovin.
 * onStart and onStop log an "open" or "close" event whose "screen" parameter comes from the
 * subclass's getScreenName, and they also forward to Tapjoy. onResume and onDestroy forward to VK
 * and the ad manager. Subclasses supply getScreenName and may call showFullScreenAds.
 */
package ru.brivinor.auto.ui.base.activities.start;

import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tapjoy.Tapjoy;
import com.vk.sdk.VKUIHelper;

import ru.brivinor.auto.banners.AdsManager;
import ru.brivinor.auto.banners.AdsManagerImpl;
import ru.brivinor.auto.server.facebook.FacebookManager;

abstract public class BaseStartAdsActivity extends BaseDialogActivity {

	public static final String TAG = "BaseStartAdsActivity";

	private AdsManager mAdsManagerImpl;
	private FirebaseAnalytics firebaseAnalytics;
	private FacebookManager mFacebookManager;

	public FacebookManager getFacebookManager() {
		return mFacebookManager;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Tapjoy.onActivityStart(this);
		Bundle bundle = new Bundle();
		// The keys are enum names lowercased, so this logs event "open" with parameter "screen"
		// set to the screen name.
		bundle.putString(AnalyticsEvent.Param.SCREEN.name().toLowerCase(), getScreenName());
		firebaseAnalytics.logEvent(AnalyticsEvent.Type.OPEN.name().toLowerCase(), bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// firebaseAnalytics must be assigned in onCreate because onStart, which the framework
		// calls after onCreate, logs through it.
		super.onCreate(savedInstanceState);
		//firebase
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		firebaseAnalytics.setCurrentScreen(this, getScreenName(), null);
		//face book
		mFacebookManager = new FacebookManager();
		mFacebookManager.init(this);
		//VK
		VKUIHelper.onCreate(this);
		//ads
		mAdsManagerImpl = new AdsManagerImpl(this);
		//app lovin
		AppLovinSdk.initializeSdk(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		VKUIHelper.onResume(this);
		mAdsManagerImpl.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
		Tapjoy.onActivityStop(this);
		Bundle bundle = new Bundle();
		bundle.putString(AnalyticsEvent.Param.SCREEN.name().toLowerCase(), getScreenName());
		firebaseAnalytics.logEvent(AnalyticsEvent.Type.CLOSE.name().toLowerCase(), bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VKUIHelper.onDestroy(this);
	}

	protected void showFullScreenAds() {
		mAdsManagerImpl.showFullScreenAd();
	}

	/**
	 * Called as early as onCreate, so a subclass must be able to answer it before any of its own
	 * setup that follows super.onCreate.
	 */
	abstract protected String getScreenName();
}
