/*
 * Base dialog fragment that ties a presenter to the fragment lifecycle and wires the presenter's
 * view and router from the class's Mvp annotation. The presenter joins the event bus in onCreate
 * and leaves it in onDestroy. Its view and router are set in onViewCreated, subscribe runs in
 * onActivityCreated and unsubscribeAll runs in onDetach. Start, stop, resume and pause are
 * forwarded one to one, and a flag set in onDestroyView tells subscribe whether the view is being
 * rebuilt.
 */
package by.selsarel.mvpr.mvp.dialogs;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import by.selsarel.mvpr.common.Mvp;
import by.selsarel.mvpr.mvp.presenter.ui.BaseRouter;
import by.selsarel.mvpr.mvp.presenter.ui.IBaseRouter;
import by.selsarel.mvpr.mvp.presenter.ui.IBaseRxPresenter;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseAlertView;

import dagger.android.support.AndroidSupportInjection;

public abstract class BaseRxMvpDialogFragment<TView extends BaseAlertView, TPresenter extends IBaseRxPresenter<TView, TRouter>, TRouter extends IBaseRouter> extends SmoothBarDialogFragment {
    /**
     * False until the first onDestroyView, so a later onActivityCreated for a rebuilt view passes
     * true to subscribe.
     */
    boolean mIsRestoredFromBackstack;

    public boolean isRestoredFromBackstack() {
        return mIsRestoredFromBackstack;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before getPresenter so that an injected presenter exists before it
        // joins the event bus.
        if (hasInjection()) AndroidSupportInjection.inject(this);
        getPresenter().subscribeEventBus();
    }

    @Override
    public void onStart() {
        super.onStart();
        getPresenter().onStart();
    }

    @Override
    @CallSuper
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter type is checked and the view set before a router is attached; each step
        // returns early when the class has no Mvp annotation.
        setupPresenter();
        setupView();
        setupRouter();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before super.onDestroy, mirroring the subscription made right after
        // super.onCreate.
        getPresenter().unsubscribeEventBus();
        super.onDestroy();
    }

    /**
     * Called from onCreate onward, so it must return the same non-null presenter from the first
     * lifecycle call to the last.
     */
    @NonNull
    protected abstract TPresenter getPresenter();

    /**
     * Returning false skips Dagger injection, and the presenter must then be supplied some other
     * way.
     */
    protected boolean hasInjection() {
        return true;
    }

    private void setupPresenter() {
        TPresenter presenter = getPresenter();

        Class aClass = getClass();
        if (!aClass.isAnnotationPresent(Mvp.class)) {
            return;
        } else {
            Mvp mvp = (Mvp) aClass.getAnnotation(Mvp.class);
            Class presenterImpl = mvp.presenter();

            Class presenterClass = presenter.getClass();
            // The presenter must be an instance of the annotation's presenter class; otherwise a
            // RuntimeException names both classes.
            if (!presenterImpl.isAssignableFrom(presenterClass)) {
                throw new RuntimeException(aClass + " does not have method: public " + presenterImpl.getName() + " getPresenter()" + ", instead of it, it has " + presenterClass.getName());
            }
            presenter.setView(this);
        }
    }

    public void setupView() {
        TPresenter presenter = getPresenter();
        Class aClass = getClass();
        if (!aClass.isAnnotationPresent(Mvp.class)) {
            return;
        } else {
            Mvp mvp = (Mvp) aClass.getAnnotation(Mvp.class);
            Class view = mvp.view();
            // The fragment itself must implement the annotation's view type, because it is what
            // setView receives.
            if (view.isAssignableFrom(getClass())) {
                presenter.setView(this);
            } else {
                throw new RuntimeException(getClass() + " does not implements interface " + view.getName());
            }
        }
    }

    public void setupRouter() {
        TPresenter presenter = getPresenter();
        Class aClass = getClass();
        if (!aClass.isAnnotationPresent(Mvp.class)) {
            return;
        } else {
            Mvp mvp = (Mvp) aClass.getAnnotation(Mvp.class);
            Class router = mvp.router();
            // BaseRouter is the annotation default and means "no router"
            if (router == BaseRouter.class) return;
            try {
                // Needs an accessible no-arg constructor and a BaseRouter subclass; instantiation
                // failures are only printed, and the presenter is left without a router.
                BaseRouter baseRouter = (BaseRouter) router.newInstance();
                baseRouter.setActivity(getActivity());
                presenter.setRouter(baseRouter);
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPresenter().subscribe(mIsRestoredFromBackstack);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set here rather than in onDestroy because a back-stack fragment loses its view but keeps
        // its instance and this field.
        mIsRestoredFromBackstack = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs after onDestroy, so the event-bus subscription is already gone by this point.
        getPresenter().unsubscribeAll();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().onPause();
    }
}
