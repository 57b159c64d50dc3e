/*
 * Presenter base for a view type with no bound. It stores the view and offers empty initialize,
 * event bus and onStart/onStop hooks for subclasses to extend.
 */
package by.selsarel.mvpr.mvp.presenter.ui;

import android.support.annotation.CallSuper;

public abstract class BaseObjectPresenter<Vw> {

    private Vw view;

    public Vw getView() {
        return view;
    }

    public void setView(Vw view) {
        this.view = view;
    }

    @CallSuper
    public void initialize() {

    }

    public void subscribeEventBus() {
    }


    public void unsubscribeEventBus() {
    }

    //region LifecycleListener
    @CallSuper
    protected void onStart() {
    }

    @CallSuper
    protected void onStop() {
    }
    //endregion

}
