package keys;

/**
 * Computes the int key of an element.
 */
public interface IntegerKeyFunction<T> {
    int keyOf(T input);
}
