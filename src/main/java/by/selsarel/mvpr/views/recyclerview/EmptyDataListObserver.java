/*
 * An AdapterDataObserver that reduces every kind of adapter change to one callback. Full refreshes
 * and range changes, inserts, removals and moves all call onDataListChanged on a single listener.
 * Positions, counts and payloads are dropped, so the listener must re-read the adapter's state
 * itself.
 */
package by.selsarel.mvpr.views.recyclerview;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

public class EmptyDataListObserver extends RecyclerView.AdapterDataObserver {

    public interface EmptyDataListObserverListener {
        void onDataListChanged();
    }

    private EmptyDataListObserverListener mEmptyDataListObserverListener;

    public EmptyDataListObserver(EmptyDataListObserverListener emptyDataListObserverListener) {
        mEmptyDataListObserverListener = emptyDataListObserverListener;
    }

    /**
     * A null listener is allowed. Each callback then does nothing.
     */
    @Override
    public void onChanged() {
        if (mEmptyDataListObserverListener != null) {
            mEmptyDataListObserverListener.onDataListChanged();
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        if (mEmptyDataListObserverListener != null) {
            mEmptyDataListObserverListener.onDataListChanged();
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        if (mEmptyDataListObserverListener != null) {
            mEmptyDataListObserverListener.onDataListChanged();
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        if (mEmptyDataListObserverListener != null) {
            mEmptyDataListObserverListener.onDataListChanged();
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        if (mEmptyDataListObserverListener != null) {
            mEmptyDataListObserverListener.onDataListChanged();
        }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        if (mEmptyDataListObserverListener != null) {
            mEmptyDataListObserverListener.onDataListChanged();
        }
    }
}
