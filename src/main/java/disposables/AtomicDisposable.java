/*
 * Holds one current Disposable in an atomic reference, so swapping it and disposing it are each
 * done atomically.
 */
package disposables;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<io.reactivex.rxjava3.disposables.Disposable> implements io.reactivex.rxjava3.disposables.Disposable {


    /**
     * Swaps in d without disposing the previous value; if this holder is already disposed, d is
     * disposed instead and false is returned.
     */
    public boolean replace(final io.reactivex.rxjava3.disposables.Disposable d) {
        return io.reactivex.rxjava3.internal.disposables.DisposableHelper.replace(this, d);
    }

    @Override
    public void dispose() {
        io.reactivex.rxjava3.internal.disposables.DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return io.reactivex.rxjava3.internal.disposables.DisposableHelper.isDisposed(this.get());
    }
}
