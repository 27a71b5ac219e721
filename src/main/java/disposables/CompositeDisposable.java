package disposables;

import C8.a_2;
import Q8.f_2;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public final class CompositeDisposable implements B8.b_2, B8.c_2 {

    public List<B8.b_2> disposables;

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
    public boolean b(final B8.b_2 disposable) {
        Objects.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    List<B8.b_2> current = this.disposables;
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
    public boolean c(final B8.b_2 disposable) {
        Objects.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        synchronized (this) {
            if (this.disposed) {
                return false;
            }
            List<B8.b_2> current = this.disposables;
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
    public boolean a(final B8.b_2 disposable) {
        if (this.c(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean n() {
        return this.disposed;
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        List<B8.b_2> current = null;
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

    public void disposeAll(final List<B8.b_2> disposables) {
        if (disposables == null) {
            return;
        }
        List<Throwable> errors = null;
        for (final B8.b_2 o : disposables) {
            try {
                o.dispose();
            }
            catch (final Throwable ex) {
                a_2.b(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                final Throwable t = errors.get(0);
                throw f_2.f(t);
            }
            throw new CompositeException(errors);
        }
    }
}
