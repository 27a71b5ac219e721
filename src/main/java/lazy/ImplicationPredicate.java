/*
 * Implements logical implication as a predicate. For a value that cond rejects it returns true
 * without evaluating pred; otherwise it returns pred's verdict.
 */
package lazy;

import util.serializable.SerializablePredicate;

/**
 * Accepts every value that cond rejects or pred accepts.
 */
public final class ImplicationPredicate<T> implements SerializablePredicate<T> {
    
    public final SerializablePredicate<? super T> cond;
    public final SerializablePredicate<? super T> pred;

    public ImplicationPredicate(SerializablePredicate<? super T> cond, SerializablePredicate<? super T> pred) {
        this.cond = cond;
        this.pred = pred;
    }
    
    @Override
    public boolean accept(T value) {
        // Example: cond rejects 5, so the result is true; if cond accepts 5, the result is
        // pred(5).
        return cond.accept(value) == false || pred.accept( value );
    }
    
}
