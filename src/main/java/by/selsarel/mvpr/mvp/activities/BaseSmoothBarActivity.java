/*
 * Sends progress show and hide requests through a ProgressIndicator event stream to an optional
 * top SmoothProgressBar. When the layout has no such bar, the requests fall back to the parent
 * class's own progress handling. onCreate finds the bar, subscribes to the stream and hides the
 * bar at once. onDestroy releases that subscription.
 */
package by.selsarel.mvpr.mvp.activities;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.util.Log;

import by.selsarel.mvpr.R;
import by.selsarel.mvpr.mvp.fragments.smooth.utils.ProgressBarHelper;
import by.selsarel.mvpr.mvp.fragments.smooth.utils.ProgressIndicator;
import by.selsarel.mvpr.mvp.fragments.smooth.utils.objects.ProgressBarEvent;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseSmoothBarActivity extends BaseActivity {

	public static final String TAG = "BaseSmoothBarActivity";

	private ProgressIndicator mProgressIndicator = new ProgressIndicator();
	private CompositeSubscription mCompositeSubscription;
	private ProgressBarHelper mProgressBarHelper;

	@SuppressWarnings("NullableProblems")
	@Nullable
	SmoothProgressBar mTopProgressBar;

	/**
	 * Sets up the top progress bar and subscribes to progress indicator events.
	 * @param savedInstanceState A Bundle.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The bar is optional. When the layout lacks this id the field stays null and
		// hasProgressIndicator returns false.
		mTopProgressBar = findViewById(R.id.top_progress_bar);
		// The animation speed passed to the helper comes from an integer resource.
		mProgressBarHelper = new ProgressBarHelper(getResources().getInteger(R.integer.progress_animation_speed));
		mCompositeSubscription = new CompositeSubscription();
		mCompositeSubscription.add(mProgressIndicator.getObservable().subscribe(mProgressBarEventObserver));

		// The bar starts hidden, so it only appears after a show event.
		if (hasProgressIndicator()) {
			mProgressBarHelper.hideNow(getTopProgressBar());
		}
	}

	@Nullable
	public SmoothProgressBar getTopProgressBar() {
		return mTopProgressBar;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribing is skipped when creation never built the composite, when it is already
		// unsubscribed, or when it holds nothing.
		if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed() && mCompositeSubscription.hasSubscriptions()) {
			mCompositeSubscription.unsubscribe();
		}
	}

	protected boolean hasProgressIndicator() {
		return getTopProgressBar() != null;
	}

	/**
	 * With a top bar, the request becomes an indicator event handled by the observer below.
	 * Without one, BaseActivity's implementation runs.
	 */
	@CallSuper
	public void showProgressBar() {
		if (hasProgressIndicator()) {
			showProgressIndicator();
		} else {
			super.showProgressBar();
		}
	}

	@CallSuper
	public void hideProgressBar() {
		if (hasProgressIndicator()) {
			hideProgressIndicator();
		} else {
			super.hideProgressBar();
		}
	}

	protected void showProgressIndicator() {
		if (hasProgressIndicator()) {
			mProgressIndicator.show();
		}
	}

	protected void hideProgressIndicator() {
		if (hasProgressIndicator()) {
			mProgressIndicator.hide();
		}
	}

	/**
	 * Asks for one event in onStart and another after each onNext, so events are pulled one at a
	 * time in order. An error is only printed, and no further events arrive after it.
	 */
	private Subscriber<ProgressBarEvent> mProgressBarEventObserver = new Subscriber<ProgressBarEvent>() {

		@Override public void onStart() {
			request(1);
		}

		@Override
		public void onError(Throwable e) {
			e.printStackTrace();
		}

		@Override
		public void onCompleted() {

		}

		@Override
		public void onNext(ProgressBarEvent progressBarEvent) {
			// The helper is created in onCreate. Without it, the event is logged and dropped, but
			// the next one is still requested.
			if (mProgressBarHelper != null) {
				if (progressBarEvent.shouldShow()) {
					mProgressBarHelper.show(getTopProgressBar());
				} else {
					mProgressBarHelper.hide(getTopProgressBar());
				}
			} else {
				Log.w(TAG, "ProgressBarHelper is null in onNext()");
			}
			request(1);
		}
	};
}
