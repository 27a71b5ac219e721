/*
 * Memoizes a delegate InstanceProvider. The first get() calls the delegate while holding this
 * object's lock, stores the result and then drops the delegate. Later calls return the stored
 * value without locking. UNINITIALIZED is a sentinel, so even a null result counts as stored.
 */
package app.scoped;

import com.google.common.base.Preconditions;
import providers.InstanceProvider;

/*
This is the scoped provider.  The instance is read without synchronization in the
first check and with synchronization in the second.
*/
public final class SingleCheckProvider<T> implements InstanceProvider<T>{

    public static final Object UNINITIALIZED = new Object();


    public volatile Object instance = UNINITIALIZED;

    // cleared once the instance has been created
    public volatile InstanceProvider<T> delegate;

    public SingleCheckProvider(InstanceProvider<T> delegate) {
        this.delegate = delegate;
    }

    public static <P extends InstanceProvider<T>, T> InstanceProvider<T> of(P delegate) {
        Preconditions.checkNotNull(delegate);
        // An existing SingleCheckProvider is returned as is, so wrapping twice never adds a second
        // layer.
        return delegate instanceof SingleCheckProvider ? delegate : new SingleCheckProvider<>(delegate);
    }

    public static Object checkResult(Object expect, Object result) {
        // A nested call passes the sentinel, which is accepted; the check fails only when an
        // earlier call stored a different object.
        if (!(expect == UNINITIALIZED || expect == result)) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + expect
                            + " & "
                            + result
                            + ". "
                            + "This is likely due to a circular dependency.");
        }
        return result;
    }

    @Override
    public T get() {
        // Reading the volatile field once into a local makes the fast path one read with no lock.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // The lock is reentrant, so if delegate.get() called back into get() on this
                    // thread, instance may already hold a value; checkResult then requires both
                    // results to be the same object.
                    instance = checkResult(instance, result);
                    delegate = null;
                }
            }
        }
        return (T) result;
    }

}
