/*
 * Keeps a list of elements through weak references, so being listed does not keep an element
 * alive. Changes to the list lock on the backing list. Iteration works on a snapshot and skips
 * elements that were already collected, and size prunes cleared references before counting.
 */
package ru.brivinor.auto.service.prefs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class WeakList<T> {
    private final ArrayList<WeakReference<T>> mList;

    public WeakList() {
        mList = new ArrayList<>();
    }

    public WeakList(int capacity) {
        mList = new ArrayList<>(capacity);
    }

    public int size() {
        // Pruning first keeps cleared references out of the count, though an element can still be
        // collected just after it is counted.
        pruneOld();
        return mList.size();
    }

    public void add(T el) {
        synchronized (mList) {
            mList.add(new WeakReference<>(el));
        }
    }

    public boolean remove(Object obj) {
        if (obj == null) {
            return false;
        }
        synchronized (mList) {
            Iterator<WeakReference<T>> pruneIt = mList.iterator();
            while (pruneIt.hasNext()) {
                WeakReference<T> ref = pruneIt.next();
                final T thisRef = ref.get();
                // Compares each referent with equals; a cleared reference yields null, and the
                // equals contract returns false for null. Only the first match is removed, so an
                // element added twice needs two calls.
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

    public class WeakListIterator implements Iterator<T> {
        // Snapshot of the references taken, under the list's lock, when the iterator is created
        private List<WeakReference<T>> list;
        private int index = 0;
        // The next live element, held strongly once hasNext has found it
        private T next;

        {
            // Copying under the lock keeps a concurrent add or remove from disturbing iteration;
            // changes made later are not seen by this iterator.
            synchronized (mList) {
                list = new ArrayList<>(mList);
            }
        }

        @Override
        public boolean hasNext() {
            // Skips cleared references; index never moves back, so each snapshot slot is tried
            // once.
            while (next == null && index < list.size()) {
                next = list.get(index++).get();
            }
            return next != null;
        }

        @Override
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            T result = next;
            next = null;
            return result;
        }

        @Override
        public void remove() {
            // This iterator walks a copy, so removal goes through WeakList.remove instead.
            throw new UnsupportedOperationException();
        }

    }
}
