/*
 * Base presenter at application scope. It holds a view set through setView and offers empty
 * initialize, event bus, onCreate and onTerminate hooks, which subclasses extend and, where
 * @CallSuper is set, must call up.
 */
package by.selsarel.mvpr.mvp.presenter.ui;

import android.support.annotation.CallSuper;

import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseApplicationView;

public abstract class BaseApplicationPresenter<Vw extends BaseApplicationView> {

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

    @CallSuper
    public void onCreate() {
    }

    @CallSuper
    public void onTerminate() {
    }

}
