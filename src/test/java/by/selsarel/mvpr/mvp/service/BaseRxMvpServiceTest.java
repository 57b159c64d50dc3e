/*
 * Checks that a BaseRxMvpService gets its presenter from the application's service injector, and
 * that the presenter's subscriptions last from the service's create to its destroy. Robolectric
 * uses InjectingApp because of the Config annotation; its injector writes a new SyncPresenter into
 * the service's field. SyncService records which presenter it held when initParams ran, and
 * SyncPresenter logs initialize and onCreate into mEvents. The test creates and destroys the
 * service through a ServiceController and watches the presenter's single subscription.
 */
package by.selsarel.mvpr.mvp.service;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import by.selsarel.mvpr.mvp.presenter.service.BaseRxServicePresenter;
import by.selsarel.mvpr.mvp.presenter.service.BaseServiceRouter;
import dagger.android.AndroidInjector;
import dagger.android.HasServiceInjector;
import rx.Observable;
import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseRxMvpServiceTest.InjectingApp.class)
public class BaseRxMvpServiceTest {

    public static class InjectingApp extends Application implements HasServiceInjector {
        @Override
        public AndroidInjector<Service> serviceInjector() {
            // The injector casts every service to SyncService, so only SyncService can be started
            // under this application.
            return service -> ((SyncService) service).mPresenter = new SyncPresenter();
        }
    }

    public static class SyncPresenter extends BaseRxServicePresenter<SyncService, BaseServiceRouter> {
        final List<String> mEvents = new ArrayList<>();
        /**
         * Subscribed once when the presenter is built and returned as the only entry of
         * createSubscriptions, so the test can see it end on destroy.
         */
        final Subscription mSubscription = Observable.never().subscribe();

        @Override protected List<Subscription> createSubscriptions() { return Collections.singletonList(mSubscription); }
        /**
         * Logs the view and the router's service. The test expects both to be the service itself,
         * so view and router are in place by the time initialize runs.
         */
        @Override public void initialize() { super.initialize(); mEvents.add("initialize " + getView() + " " + getRouter().getService()); }
        @Override public void onCreate() { super.onCreate(); mEvents.add("create"); }
    }

    public static class SyncService extends BaseRxMvpService<SyncPresenter, BaseServiceRouter> {
        SyncPresenter mPresenter;
        SyncPresenter mPresenterAtInit;

        /**
         * Taking the field here shows whether injection had already happened before initParams.
         */
        @Override protected void initParams() { mPresenterAtInit = mPresenter; }
        @Override protected SyncPresenter getPresenter() { return mPresenter; }
        @Override protected BaseServiceRouter createRouter() { return new BaseServiceRouter(this); }
        @Override public boolean isInternetConnected() { return true; }
        @Override public IBinder onBind(Intent intent) { return null; }
    }

    @Test
    public void injectedPresenterLivesWithService() {
        ServiceController<SyncService> controller = Robolectric.buildService(SyncService.class).create();
        SyncService service = controller.get();
        SyncPresenter presenter = service.mPresenter;
        // The same instance means injection ran before initParams and no later presenter replaced
        // it.
        assertSame(presenter, service.mPresenterAtInit);
        // initialize comes before create. String concatenation uses the service's toString for
        // both the view and the router's service.
        assertEquals(Arrays.asList("initialize " + service + " " + service, "create"), presenter.mEvents);
        assertFalse(presenter.mSubscription.isUnsubscribed());

        controller.destroy();
        assertTrue(presenter.mSubscription.isUnsubscribed());
    }
}
