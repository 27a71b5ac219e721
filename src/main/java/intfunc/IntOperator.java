package intfunc;

/**
 * Computes a new int from the previous one.
 */
public interface IntOperator {
    int apply(int prev);
}
