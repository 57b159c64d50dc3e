package ru.brivinor.auto.service.prefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds elements through weak references, so being listed doesn't keep an element alive. Cleared
 * entries are dropped lazily by pruneOld.
 */
public class WeakList<T> {
    private final ArrayList<WeakReference<T>> mList;

    public WeakList() {
        mList = new ArrayList<>();
    }

    public WeakList(int capacity) {
        mList = new ArrayList<>(capacity);
    }

    public int size() {
        // Prunes first so the count covers only elements still reachable at this moment.
        pruneOld();
        return mList.size();
    }

    public void add(T el) {
        synchronized (mList) {
            mList.add(new WeakReference<>(el));
        }
    }

    /**
     * A null argument yields false. Otherwise only the first live element equal to obj is removed.
     */
    public boolean remove(Object obj) {
        if (obj == null) {
            return false;
        }
        synchronized (mList) {
            Iterator<WeakReference<T>> pruneIt = mList.iterator();
            while (pruneIt.hasNext()) {
                WeakReference<T> ref = pruneIt.next();
                final T thisRef = ref.get();
                final boolean remove = obj.equals(thisRef);
                if (remove) {
                    pruneIt.remove();
                    return true;
                }
            }
            return false;
        }
    }

    public Iterator<T> iterator() {
        return new WeakListIterator();
    }

    public void pruneOld() {
        synchronized (mList) {
            Iterator<WeakReference<T>> pruneIt = mList.iterator();
            while (pruneIt.hasNext()) {
                if (pruneIt.next().get() == null) {
                    pruneIt.remove();
                }
            }
        }
    }

    /**
     * Walks a snapshot taken at creation, so later adds and removes don't affect it. Collected
     * entries are skipped, and remove() is unsupported.
     */
    public class WeakListIterator implements Iterator<T> {
        // Snapshot of the references taken when the iterator is created
        private List<WeakReference<T>> list = new ArrayList<>(mList);
        private int index = 0;

        @Override
        public boolean hasNext() {
            return index < list.size();
        }

        @Override
        public T next() {
            T next;
            do {
                next = list.get(index++).get();
            } while (next == null && hasNext());
            return next;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

    }
}
