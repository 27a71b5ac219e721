package app.database;

import io.reactivex.rxjava3.core.Single;

import java.util.concurrent.Callable;

/**
 * The one room-rxjava3 call the generated DAOs make. The query runs on each subscription, on the
 * subscriber's thread; a failing query, or one that yields null, ends the Single with an error.
 */
public final class RxRoom {
    private RxRoom() {
    }

    public static <T> Single<T> createSingle(Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
