/*
 * Keeps a count of open show requests that never goes below zero, and wraps each new count in a
 * ProgressBarEvent.
 */
package by.selsarel.mvpr.mvp.fragments.smooth.utils.objects;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Atomic counter of events
 */
public class ProgressBarAtomicCounter {

    private static final String TAG = ProgressBarAtomicCounter.class.getSimpleName();

    private final AtomicInteger mEventCount = new AtomicInteger(0);

    public ProgressBarEvent startEvent() {
        return event(true);
    }

    public ProgressBarEvent endEvent() {
        return event(false);
    }

    private synchronized ProgressBarEvent event(boolean isIncrement) {
        int delta = isIncrement ? 1 : -1;
        int eventCount = mEventCount.addAndGet(delta);
        // An unmatched hide at 0 gives -1, which is reset to 0, and it still produces a hide
        // event.
        if (eventCount < 0) mEventCount.set(0);
        return new ProgressBarEvent(getEventCount());
    }

    private int getEventCount() {
        return mEventCount.get();
    }

}
