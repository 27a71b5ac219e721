/*
 * Obtains and wraps RxJava Schedulers through two optional hooks held in static volatile fields.
 * createScheduler calls the supplier directly, or hands it to initHook when one is set;
 * decorateScheduler passes a scheduler through singleHook when set and otherwise returns it
 * unchanged. Anything thrown on the way is rethrown unchecked through Exceptions.propagate.
 */
package lorremex;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.Callable;

public final class LorreMex {
    public static volatile Function<Callable<Scheduler>, Scheduler> initHook;
    public static volatile Function<Scheduler, Scheduler> singleHook;

    /**
     * Runtime exceptions and errors come out as they were, and checked exceptions come out wrapped
     * in a RuntimeException.
     */
    public static <T, R> R applyUnchecked(Function<T, R> func, T param) {
        try {
            return func.apply(param);
        } catch (Throwable throwable) {
            throw Exceptions.propagate(throwable);
        }
    }

    public static Scheduler initScheduler(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> supplier) {
        Scheduler result = applyUnchecked(handler, supplier);
        if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return result;
    }

    public static Scheduler callScheduler(Callable<Scheduler> s) {
        try {
            // The null check sits inside the try, so its NullPointerException also passes through
            // propagate, which rethrows it unchanged.
            Scheduler scheduler = s.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    public static Scheduler createScheduler(Callable<Scheduler> s) {
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }
        // The volatile hook is read once into a local, so a concurrent change cannot fall between
        // the null test and the call.
        Function<Callable<Scheduler>, Scheduler> f = initHook;
        if (f == null) {
            return callScheduler(s);
        }
        return initScheduler(f, s);
    }

    public static Scheduler decorateScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> f = singleHook;
        if (f == null) {
            return scheduler;
        }
        // The hook's result is returned as it is.
        return applyUnchecked(f, scheduler);
    }
}
