/*
 * Checks that RxErrorHandle, given to subscribe as the onError action, turns a stream error into
 * one error-level log entry under its TAG that carries the same throwable.
 */
package by.selsarel.mvpr.actions;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class RxErrorHandleTest {

    @Test
    public void streamErrorIsLoggedInsteadOfThrown() {
        IllegalStateException error = new IllegalStateException("no cars");
        // Without an onError action RxJava would throw OnErrorNotImplementedException here instead
        // of handing the error on.
        Observable.error(error).subscribe(item -> { }, new RxErrorHandle());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(RxErrorHandle.TAG);
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        // assertSame proves the handler logs the original exception, not a copy or a wrapper.
        assertSame(error, logs.get(0).throwable);
    }
}
