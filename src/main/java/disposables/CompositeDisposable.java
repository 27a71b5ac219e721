package disposables;

import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements io.reactivex.rxjava3.disposables.Disposable, io.reactivex.rxjava3.disposables.DisposableContainer {

    public List<io.reactivex.rxjava3.disposables.Disposable> disposables;

    public volatile boolean disposed;


    /**
     * Adds a disposable to this container or disposes it if the
     * container has been disposed.
     *
     * @param disposable the disposable to add, not {@code null}
     * @return {@code true} if {@code disposable} was added, {@code false}
     * otherwise
     * @throws NullPointerException if {@code disposable} is {@code null}
     */
    @Override
    public boolean add(final io.reactivex.rxjava3.disposables.Disposable disposable) {
        Objects.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List<io.reactivex.rxjava3.disposables.Disposable> current = this.disposables;
                    if (current == null) {
                        current = new LinkedList<>();
                        this.disposables = current;
                    }
                    current.add(disposable);
                    return true;
                }
            }
        }
        disposable.dispose();
        return false;
    }

    @Override
    public boolean delete(final io.reactivex.rxjava3.disposables.Disposable disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            List<io.reactivex.rxjava3.disposables.Disposable> current = this.disposables;
            if (current == null || !current.remove(disposable)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Removes and disposes the given disposable if it is part of this
     * container.
     *
     * @param disposable the disposable to remove and dispose, not {@code null}
     * @return {@code true} if the operation was successful
     */
    @Override
    public boolean remove(final io.reactivex.rxjava3.disposables.Disposable disposable) {
        if (this.delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        List<io.reactivex.rxjava3.disposables.Disposable> current = null;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            current = this.disposables;
            this.disposables = null;
        }
        this.disposeAll(current);
    }

    public void disposeAll(final List<io.reactivex.rxjava3.disposables.Disposable> disposables) {
        if (disposables == null) {
            return;
        }
        List<Throwable> errors = null;
        for (final io.reactivex.rxjava3.disposables.Disposable o : disposables) {
            try {
                o.dispose();
            }
            catch (final Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                final Throwable t = errors.get(0);
                throw ExceptionHelper.wrapOrThrow(t);
            }
            throw new CompositeException(errors);
        }
    }
}
