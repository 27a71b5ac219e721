/*
 * Runs one-shot Rx sources on the IO scheduler and calls the given handlers on the Android main
 * thread. Each method subscribes with empty handlers, so errors end there rather than in RxJava's
 * global error handler.
 */
package app.database;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Each method starts the chain at once and discards what subscribe returns, so callers get nothing
 * back.
 */
public class RxRunner {

    /**
     * doOnError sits downstream of doOnComplete, so if onComplete throws, onError also runs with
     * that exception.
     */
    public void runCompletable(Completable c, Action onComplete, Consumer<? super Throwable> onError) {
        c.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(onComplete)
                .doOnError(onError)
                .subscribe(() -> { }, e -> { });
    }

    /**
     * No completion hook: only failures reach a handler.
     */
    public void runCompletableWithError(Completable c, Consumer<? super Throwable> onError) {
        c.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(onError)
                .subscribe(() -> { }, e -> { });
    }

    /**
     * doOnError sits upstream of doOnSuccess, so an exception thrown by onNext skips onError and
     * is dropped by the empty subscribe handler.
     */
    public <T> void runObservable(Single<T> c, Consumer<T> onNext, Consumer<? super Throwable> onError) {
        c.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(onError)
                .doOnSuccess(onNext)
                .subscribe(v -> { }, e -> { });
    }
}
