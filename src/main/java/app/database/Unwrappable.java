package app.database;

/**
 * Composite entity that can be unwrapped to the simple entity it encapsulates,
 * returned by {@link Unwrappable#unwrap()}.
 */
public interface Unwrappable<T> {
    /**
     * unwrapAll calls this once per composite, in list order.
     */
    T unwrap();

    /**
     * Fills this composite from the simple entity; prefix is the gateway key it belongs to.
     */
    void init(T from, String prefix);
}
