/*
 * Makes reusable Observable.Transformers that move a stream onto an io thread, tie a screen's
 * progress bar to its subscription and forward its errors to a toast. Builder only records flags;
 * build returns a lambda that reads those flags and mView each time compose applies it. BaseView
 * is the screen contract the lambda calls into, and only showProgressBar, hideProgressBar and
 * showErrorToast of it are used here.
 */
package com.utils.rxandroid;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds an Observable.Transformer from the chosen steps. build() is generic on its own, so the
 * stream's type is taken from the compose call it is passed to.
 */
public class RxNetworkUtils {

    /**
     * A screen that shows progress and errors for a stream.
     */
    public interface BaseView {

        boolean isInternetConnected();

        void showProgressBar();

        void hideProgressBar();

        void showProgressDialog();

        void hideProgressDialog();

        void showErrorView(Throwable t);

        void hideErrorView();

        void showErrorSnackBar(Throwable t);

        void showErrorToast(Throwable t);

        void showErrorPopupDialog(Throwable t);
    }

    public interface HasProgress {

        void showProgress();

        void hideProgress();
    }

    public static Builder builder() {
        // With no view, a transformer built after progressBar() or errorToast() throws
        // NullPointerException when compose applies it, because the method reference is taken on a
        // null mView.
        return new Builder(null);
    }

    /**
     * progressBar and errorToast need the view, so use this form for them.
     */
    public static Builder builder(BaseView view) {
        return new Builder(view);
    }

    public static class Builder {

        /**
         * Null when made by builder(); the three flags start false, so a bare build() returns the
         * stream unchanged.
         */
        private final BaseView mView;
        private boolean mAsync;
        private boolean mProgressBar;
        private boolean mErrorToast;

        private Builder(BaseView view) {
            mView = view;
        }

        /**
         * Subscribes on Schedulers.io() and delivers on the Android main thread.
         */
        public Builder async() {
            mAsync = true;
            return this;
        }

        /**
         * Shows the view's progress bar on subscribe and hides it on unsubscribe, which follows
         * the stream's end as well as an early unsubscribe.
         */
        public Builder progressBar() {
            mProgressBar = true;
            return this;
        }

        /**
         * Passes an error to the view's showErrorToast; the error still reaches the subscriber.
         */
        public Builder errorToast() {
            mErrorToast = true;
            return this;
        }

        /**
         * The steps are applied in a fixed order (async, progress bar, error toast), whatever the
         * order of the builder calls, so the view is called on the main thread.
         */
        public <T> Observable.Transformer<T, T> build() {
            // The flags are read when the lambda runs, not when build is called, so builder calls
            // made after build still change later compose calls.
            return observable -> {
                Observable<T> o = observable;
                if (mAsync) {
                    // subscribeOn moves the subscription and upstream work to io; observeOn then
                    // brings items, errors and completion back to the main thread for everything
                    // added below.
                    o = o.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }
                if (mProgressBar) {
                    // Added after subscribeOn, doOnSubscribe runs on the thread that calls
                    // subscribe, not on io, so showProgressBar runs where the caller subscribes.
                    o = o.doOnSubscribe(mView::showProgressBar)
                            .doOnUnsubscribe(mView::hideProgressBar);
                }
                if (mErrorToast) {
                    // With async() on, this step sits after observeOn, so showErrorToast receives
                    // the error on the main thread.
                    o = o.doOnError(mView::showErrorToast);
                }
                return o;
            };
        }
    }
}
