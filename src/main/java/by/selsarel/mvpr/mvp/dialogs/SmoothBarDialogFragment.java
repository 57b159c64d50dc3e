/*
 * Shows and hides an optional top progress bar through an Rx event stream, and forwards
 * toolbar-title calls to the host activity. The helper that animates the bar is made in
 * onCreateView and the bar is looked up in onViewCreated. The indicator's observable is subscribed
 * in onActivityCreated and released in onDetach. When the layout has the bar, showProgressBar and
 * hideProgressBar call the indicator, whose events the subscriber turns into animated shows or
 * hides; otherwise they fall back to the superclass.
 */
package by.selsarel.mvpr.mvp.dialogs;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.selsarel.mvpr.R;
import by.selsarel.mvpr.mvp.activities.BaseToolbarActivity;
import by.selsarel.mvpr.mvp.fragments.smooth.utils.ProgressBarHelper;
import by.selsarel.mvpr.mvp.fragments.smooth.utils.ProgressIndicator;
import by.selsarel.mvpr.mvp.fragments.smooth.utils.objects.ProgressBarEvent;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Base abstract dialog fragment showing a top progress bar driven by RxJava progress events.
 */
public abstract class SmoothBarDialogFragment extends BaseDialogFragment {
    private static final String TAG = "SmoothBarDialogFragment";
    /**
     * Null when the layout has no top_progress_bar view, and hasProgressIndicator keys off exactly
     * this.
     */
    @Nullable
    SmoothProgressBar mTopProgressBar;

    private ProgressBarHelper mProgressBarHelper;

    private ProgressIndicator mProgressIndicator = new ProgressIndicator();

    /**
     * Pulls one event at a time: onStart asks for the first, and onNext asks for the next after
     * handling each one. It keeps asking even when the helper is missing and the event is only
     * logged.
     */
    private Subscriber<ProgressBarEvent> mProgressBarEventObserver = new Subscriber<ProgressBarEvent>() {
        @Override
        public void onStart() {
            request(1);
        }


        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(ProgressBarEvent progressBarEvent) {
            if (mProgressBarHelper != null) {
                if (progressBarEvent.shouldShow()) {
                    mProgressBarHelper.show(mTopProgressBar);
                } else {
                    mProgressBarHelper.hide(mTopProgressBar);
                }
            } else {
                Log.w(TAG, "ProgressBarHelper is null in onNext()");
            }
            request(1);
        }
    };
    private CompositeSubscription compositeSubscription;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built before the view exists so that onViewCreated can already hide the bar with it; the
        // animation speed comes from an integer resource.
        mProgressBarHelper = new ProgressBarHelper(getResources().getInteger(R.integer.progress_animation_speed));
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTopProgressBar = (SmoothProgressBar) view.findViewById(R.id.top_progress_bar);
        if (hasProgressIndicator()) {
            // A freshly inflated bar is hidden through hideNow before any event arrives.
            mProgressBarHelper.hideNow(mTopProgressBar);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new container is made only when none is live, so a rebuilt view keeps the one
        // subscription. onDetach unsubscribes it only when it still holds subscriptions.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
            compositeSubscription.add(mProgressIndicator.getObservable().subscribe(mProgressBarEventObserver));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed() && compositeSubscription.hasSubscriptions()) {
            compositeSubscription.unsubscribe();
        }
    }

    protected boolean hasProgressIndicator() {
        return mTopProgressBar != null;
    }

    /**
     * With a bar present, the request goes to the indicator stream instead of the superclass's
     * progress display, and the subscriber then animates it.
     */
    @Override
    public void showProgressBar() {
        if (hasProgressIndicator()) {
            showProgressIndicator();
            return;
        }
        super.showProgressBar();
    }

    @Override
    public void hideProgressBar() {
        if (hasProgressIndicator()) {
            hideProgressIndicator();
            return;
        }
        super.hideProgressBar();
    }

    /**
     * Guarded again because subclasses may call this directly; without a bar, the indicator is
     * never touched.
     */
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


    @Override
    public void hideToolbarTitle() {
        // The cast throws ClassCastException if the host is not a BaseToolbarActivity; only a null
        // activity, as when detached, is skipped.
        BaseToolbarActivity activity = (BaseToolbarActivity) getActivity();
        if (activity != null) activity.hideToolbarTitle();
    }

    @Override
    public void showToolbarTitle() {
        BaseToolbarActivity activity = (BaseToolbarActivity) getActivity();
        if (activity != null) activity.showToolbarTitle();
    }
}
