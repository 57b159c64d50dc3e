/*
 * Does for a LinearLayout-based view what RxConstraintLayout does: on each attach it gives the
 * subscriptions from createSubscriptions to an RxInteractor, and on detach it unsubscribes them
 * all. Observables passed to execute are handled by the same interactor, so its detach cleanup
 * reaches them too.
 */
package by.selsarel.mvpr.views.base.rx;

import android.content.Context;
import android.util.AttributeSet;

import by.selsarel.mvpr.mvp.managers.Interactor;
import by.selsarel.mvpr.mvp.managers.RxInteractor;
import by.selsarel.mvpr.views.base.BaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public abstract class RxLinearLayout extends BaseLinearLayout {

    Interactor mInteractor = new RxInteractor();

    public RxLinearLayout(Context context) {
        super(context);
    }

    public RxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RxLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mInteractor.subscribe(createSubscriptions());
    }

    /**
     * Subclasses override this to return their subscriptions. It runs again after each reattach,
     * so the list must be rebuilt each time, not cached.
     */
    public List<Subscription> createSubscriptions() {
        return new ArrayList<>(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mInteractor.unsubscribeAll();
    }

    protected <T> Subscription execute(Observable<T> observable) {
        return mInteractor.execute(observable);
    }
}
