/*
 * Holds a count of open show requests; the bar should be visible when that count is above zero.
 */
package by.selsarel.mvpr.mvp.fragments.smooth.utils.objects;

import java.util.Random;

/**
 * Event telling whether the progress bar should be shown
 */
public class ProgressBarEvent {

    private final int mId;
    private final int mCounter;

    public ProgressBarEvent(int counter) {
        mCounter = counter;
        // A random value from 0 to 99999, read only through getId; it plays no part in equals or
        // hashCode.
        mId = new Random().nextInt(100000);
    }

    public boolean shouldShow() {
        return mCounter > 0;
    }

    public int getId() {
        return mId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProgressBarEvent that = (ProgressBarEvent) o;
        // Equality looks only at shown versus hidden, so events with counters 2 and 5 are equal.
        return shouldShow() == that.shouldShow();
    }

    @Override
    public int hashCode() {
        // Follows equals, so counters 1 and 3 hash alike.
        return shouldShow() ? 1 : 0;
    }
}
