/*
 * Sits between an upstream publisher and a downstream subscriber and hands itself to the
 * downstream as its Subscription. Requests from downstream build up in requested until the
 * upstream Subscription arrives, and are then forwarded to it. Signals to downstream pass through
 * HalfSerializer, which uses this object's integer value as its work counter and errors as the
 * shared error holder.
 */
package subscribers;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.util.HalfSerializer;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;


import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps a subscriber, serializes the signals sent to it and reports
 * violations of the subscribe-once and positive-request rules as errors.
 */
public class SpecCheckingSubscriber<T>
        extends AtomicInteger
        implements FlowableSubscriber<T>, Subscription {

    public final Subscriber<? super T> actual;
    public final AtomicThrowable errors;
    /**
     * Holds request amounts made before the upstream Subscription is set, and deferredSetOnce
     * replays them to it.
     */
    public final AtomicLong requested;
    public final AtomicReference<Subscription> subscription;
    public final AtomicBoolean once;

    public volatile boolean done;

    public SpecCheckingSubscriber(Subscriber<? super T> actual) {
        this.actual = actual;
        this.errors = new AtomicThrowable();
        this.requested = new AtomicLong();
        this.subscription = new AtomicReference<>();
        this.once = new AtomicBoolean();
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (once.compareAndSet(false, true)) {
            // Downstream receives this object first, so any requests it makes here go into
            // requested and reach upstream once deferredSetOnce sets s.
            this.actual.onSubscribe(this);

            SubscriptionHelper.deferredSetOnce(subscription, requested, s);
        } else {
            // A second upstream is refused: the new one and the current one are both cancelled
            // before the error goes downstream.
            s.cancel();
            cancel();
            onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public void onNext(T value) {
        HalfSerializer.onNext(actual, value, this, errors);
    }

    @Override
    public void onError(Throwable error) {
        done = true;
        HalfSerializer.onError(actual, error, this, errors);
    }

    @Override
    public void onComplete() {
        done = true;
        HalfSerializer.onComplete(actual, this, errors);
    }

    @Override
    public void request(long n) {
        // A zero or negative amount, for example request(0), cancels upstream and sends an
        // IllegalArgumentException instead of being forwarded.
        if (n <= 0) {
            cancel();
            onError(new IllegalArgumentException("§3.9 violated: positive request amount required but it was " + n));
        } else {
            SubscriptionHelper.deferredRequest(subscription, requested, n);
        }
    }

    @Override
    public void cancel() {
        // After a terminal signal has been sent, cancel leaves the upstream Subscription as it is.
        if (!done) {
            SubscriptionHelper.cancel(subscription);
        }
    }
}
