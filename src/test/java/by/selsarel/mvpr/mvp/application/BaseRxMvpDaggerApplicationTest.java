/*
 * Starts Robolectric with QuizApp as the application and checks that BaseRxMvpDaggerApplication
 * drives its presenter over the application's life. QuizApp's injector builds an AppPresenter
 * directly in place of a generated Dagger component. After start-up the presenter must have the
 * application as its view and a live subscription; after onTerminate the subscription must be
 * ended and the event-bus hooks must have run once each, in order.
 */
package by.selsarel.mvpr.mvp.application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import by.selsarel.mvpr.mvp.presenter.ui.BaseRxApplicationPresenter;
import by.selsarel.mvpr.mvp.presenter.ui.callbacks.BaseApplicationView;
import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;
import rx.Observable;
import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseRxMvpDaggerApplicationTest.QuizApp.class)
public class BaseRxMvpDaggerApplicationTest {

    public static class AppPresenter extends BaseRxApplicationPresenter<BaseApplicationView> {
        /**
         * Records the event-bus hook calls in the order they happen for the final comparison.
         */
        final List<String> mEvents = new ArrayList<>();
        /**
         * never() emits nothing and never ends, so only an unsubscribe from outside can mark this
         * subscription as unsubscribed.
         */
        final Subscription mSubscription = Observable.never().subscribe();

        /**
         * The single subscription the base presenter is given to manage.
         */
        @Override protected List<Subscription> createSubscriptions() { return Collections.singletonList(mSubscription); }
        @Override public void subscribeEventBus() { mEvents.add("bus on"); }
        @Override public void unsubscribeEventBus() { mEvents.add("bus off"); }
    }

    public static class QuizApp extends BaseRxMvpDaggerApplication<AppPresenter> {
        AppPresenter mPresenter;

        @Override
        protected AndroidInjector<QuizApp> applicationInjector() {
            // DaggerApplication calls this injector while the application is being created, so the
            // presenter exists before the test reads it.
            return app -> {
                app.mPresenter = new AppPresenter();
                try {
                    // As a generated component marks the application injected.
                    Method setInjected = DaggerApplication.class.getDeclaredMethod("setInjected");
                    setInjected.setAccessible(true);
                    setInjected.invoke(app);
                } catch (ReflectiveOperationException e) {
                    // A failed reflective call fails the test instead of leaving the application
                    // marked uninjected.
                    throw new AssertionError(e);
                }
            };
        }

        /**
         * Hands the base class the presenter the injector set.
         */
        @Override protected AppPresenter getPresenter() { return mPresenter; }
    }

    @Test
    public void injectedPresenterLivesWithApplication() {
        QuizApp app = (QuizApp) RuntimeEnvironment.getApplication();
        AppPresenter presenter = app.mPresenter;
        // The application itself serves as the presenter's view.
        assertSame(app, presenter.getView());
        assertFalse(presenter.mSubscription.isUnsubscribed());

        app.onTerminate();
        assertTrue(presenter.mSubscription.isUnsubscribed());
        // Bus on comes from start-up and bus off from onTerminate, each exactly once.
        assertEquals(Arrays.asList("bus on", "bus off"), presenter.mEvents);
    }
}
