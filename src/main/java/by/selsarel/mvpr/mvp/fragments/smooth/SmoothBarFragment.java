/*
 * Base fragment that sends show and hide progress requests to an animated top progress bar when
 * its layout has one, and falls back to the parent's progress handling when it does not. Each
 * request goes to ProgressIndicator, which counts open shows and emits an event on the Android
 * main thread. The subscribed observer then asks ProgressBarHelper to fade the bar in or out. The
 * helper is built in onCreateView and the bar is looked up in onViewCreated. The event
 * subscription runs from onActivityCreated until onDetach.
 */
package by.selsarel.mvpr.mvp.fragments.smooth;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.selsarel.mvpr.R;
import by.selsarel.mvpr.mvp.fragments.BaseFragment;
import by.selsarel.mvpr.mvp.fragments.smooth.utils.ProgressBarHelper;
import by.selsarel.mvpr.mvp.fragments.smooth.utils.ProgressIndicator;
import by.selsarel.mvpr.mvp.fragments.smooth.utils.objects.ProgressBarEvent;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public abstract class SmoothBarFragment extends BaseFragment {

    private static final String TAG = SmoothBarFragment.class.getSimpleName();

    /**
     * Built once for each fragment instance and kept when the view is rebuilt, so the count of
     * open shows carries over to the new view.
     */
    private ProgressIndicator mProgressIndicator = new ProgressIndicator();
    private ProgressBarHelper mProgressBarHelper;

    @Nullable
    SmoothProgressBar mTopProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The helper is rebuilt on each view creation, using the animation speed resource as the
        // length of a full fade.
        mProgressBarHelper = new ProgressBarHelper(getResources().getInteger(R.integer.progress_animation_speed));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null when the layout has no view with this id; hasProgressIndicator then returns false
        // and the progress calls fall back to BaseFragment.
        mTopProgressBar = (SmoothProgressBar) view.findViewById(R.id.top_progress_bar);

        // Starts the bar hidden and stopped, so a later show fades it in from alpha 0.
        if (hasProgressIndicator()) {
            mProgressBarHelper.hideNow(getTopProgressBar());
        }
    }

    @Nullable
    public SmoothProgressBar getTopProgressBar() {
        return mTopProgressBar;
    }

    private CompositeSubscription compositeSubscription;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new CompositeSubscription is made only when none is live, so a rebuilt view keeps the
        // one subscription.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
            compositeSubscription.add(
                    mProgressIndicator.getObservable().subscribe(mProgressBarEventObserver)
            );
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Ending the composite here stops the progress stream; onActivityCreated finds it
        // unsubscribed and builds a new one if it runs again.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()
                && compositeSubscription.hasSubscriptions())
            compositeSubscription.unsubscribe();
    }

    /**
     * Pulls one event at a time: onStart asks for the first event and each onNext asks for the
     * next one after handling it. Events not yet requested wait in the buffer set up by
     * ProgressIndicator.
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
        public void onNext(ProgressBarEvent event) {
            if (mProgressBarHelper != null) {
                if (event.shouldShow()) {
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

    protected boolean hasProgressIndicator() {
        return getTopProgressBar() != null;
    }

    /**
     * With a top bar present, each show should be matched by a hide, because the bar stays visible
     * while the count is above zero.
     */
    @Override
    public void showProgressBar() {
        if (hasProgressIndicator()) {
            showProgressIndicator();
        } else {
            super.showProgressBar();
        }
    }

    @Override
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
}
