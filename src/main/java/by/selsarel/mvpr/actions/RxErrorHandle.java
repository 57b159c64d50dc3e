/*
 * Rx error callback that hands every Throwable it receives to DLog.e under its tag and rethrows
 * nothing.
 */
package by.selsarel.mvpr.actions;

import by.selsarel.utils.DLog;

import rx.functions.Action1;

public class RxErrorHandle implements Action1<Throwable> {
    public static final String TAG = "RxErrorHandle";

    @Override
    public void call(Throwable e) {
        DLog.e(TAG, e, "Error: ");
    }
}
