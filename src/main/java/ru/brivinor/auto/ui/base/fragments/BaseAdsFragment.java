/*
 * Gives fragments Rx bookkeeping that follows the view rather than the fragment: BaseRxObject is
 * started in onViewCreated and ended in onDestroyView. A fragment that comes back from the back
 * stack creates a new view, so both calls run again on the same BaseRxObject, once per view.
 */
package ru.brivinor.auto.ui.base.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import by.selsarel.mvpr.objects.BaseRxObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Binds the subclass's ButterKnife views once its view is created, and keeps Rx subscriptions
 * for as long as that view lives.
 */
public abstract class BaseAdsFragment extends Fragment {

    private final BaseRxObject mRxObject = new BaseRxObject() {
    };

    /**
     * Subclasses read their bound views and add subscriptions after calling super.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before mRxObject.onCreate, so the views exist before any subscription a
        // subclass adds.
        ButterKnife.bind(this, view);
        mRxObject.onCreate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, including when the fragment goes to the back stack and
        // itself stays alive, so subscriptions never outlast the view they update.
        mRxObject.onDestroy();
    }

    /**
     * Keeps the source's own schedulers. Items and completion are ignored; errors are only logged.
     */
    protected <T> Subscription createAndAddSubscription(Observable<T> source) {
        return mRxObject.addSubscription(mRxObject.bindObservable(source));
    }

    public <T> Observable<Boolean> bindOnNextAction(Observable<T> source, Action1<T> action) {
        // Public, unlike createAndAddSubscription, and fully delegated to BaseRxObject, which
        // decides what the returned Observable emits.
        return mRxObject.bindOnNextAction(source, action);
    }
}
