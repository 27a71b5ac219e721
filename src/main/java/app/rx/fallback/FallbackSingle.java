/*
 * A Single that subscribes a SingleOnSubscribe and, if that source completes without a value,
 * subscribes a fallback source in its place. One FallbackObserver serves as downstream's
 * Disposable, as the observer of both sources, and as the holder of whichever upstream Disposable
 * is current. Success and error signals go straight downstream; only completion triggers the
 * switch.
 */
package app.rx.fallback;

import app.disposables.DisposableHelper;
import app.rx.Disposable;
import app.rx.Single;
import app.rx.SingleObserver;
import app.rx.SingleOnSubscribe;
import app.rx.SingleSource;
import app.rx.SubscribeCallback;

import java.util.concurrent.atomic.AtomicReference;

public final class FallbackSingle<R> extends Single<R> {
    public final SingleOnSubscribe source;
    public final SingleSource<? extends R> fallback;

    public FallbackSingle(SingleOnSubscribe source, SingleSource<? extends R> fallback) {
        this.source = source;
        this.fallback = fallback;
    }

    @Override
    public void subscribeActual(SingleObserver<? super R> downstream) {
        FallbackObserver<R> fbo = new FallbackObserver<>(downstream, fallback);
        // Downstream gets its Disposable before the source is subscribed, so it can dispose before
        // the first signal arrives.
        downstream.onSubscribe(fbo);
        source.subscribe(fbo);
    }

    public static final class FallbackObserver<R>
            extends AtomicReference<Disposable>
            implements SingleObserver<R>, SubscribeCallback, Disposable {

        public SingleSource<? extends R> fallback;

        public final SingleObserver<? super R> downstream;

        public FallbackObserver(SingleObserver<? super R> actual, SingleSource<? extends R> fallback) {
            this.fallback = fallback;
            this.downstream = actual;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only one Disposable while the reference is non-null, which is why
            // onComplete must clear it before the fallback calls back here.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onSuccess(R value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        // on completion the fallback is subscribed once; after that completion goes downstream
        @Override
        public void onComplete() {
            SingleSource<? extends R> f = fallback;
            if (f == null) {
                downstream.onComplete();
            } else {
                fallback = null;
                // The finished source's Disposable is cleared, so the fallback's can be set in its
                // place; nothing is subscribed once downstream has disposed.
                Disposable d = get();
                // If dispose runs between get and compareAndSet, the swap fails and the fallback
                // is never subscribed.
                if (!DisposableHelper.isDisposed(d) && compareAndSet(d, null)) {
                    f.subscribe(this);
                }
            }
        }

        @Override
        public void dispose() {
            // This marks the reference as disposed, so a later onComplete sees isDisposed and
            // skips the fallback subscription.
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }
    }
}
