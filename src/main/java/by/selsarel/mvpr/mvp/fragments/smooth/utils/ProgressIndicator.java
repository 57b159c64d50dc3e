/*
 * Turns show and hide calls into a stream of ProgressBarEvents, each carrying the running count of
 * open shows. Events pass through a BehaviorSubject, so a new subscriber first gets the latest
 * event and then the later ones. Subscribers receive these events on the Android main thread.
 */
package by.selsarel.mvpr.mvp.fragments.smooth.utils;

import by.selsarel.mvpr.mvp.fragments.smooth.utils.objects.ProgressBarAtomicCounter;
import by.selsarel.mvpr.mvp.fragments.smooth.utils.objects.ProgressBarEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class ProgressIndicator {

    private Subject<ProgressBarEvent, ProgressBarEvent> mProgressSubject = BehaviorSubject.create();

    public Observable<ProgressBarEvent> getObservable() {
        return mProgressSubject
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Throwable::printStackTrace);
    }

    /**
     * Show adds one and hide takes one away; show, show, hide gives counts of 1, 2, 1, so the bar
     * stays shown.
     */
    ProgressBarAtomicCounter mProgressBarAtomicCounter = new ProgressBarAtomicCounter();

    // show and hide are synchronized, so events are emitted one at a time, in counter order.
    public synchronized void show() {
        ProgressBarEvent progressBarEvent = mProgressBarAtomicCounter.startEvent();
        mProgressSubject.onNext(progressBarEvent);
    }

    public synchronized void hide() {
        ProgressBarEvent progressBarEvent = mProgressBarAtomicCounter.endEvent();
        mProgressSubject.onNext(progressBarEvent);

    }
}
