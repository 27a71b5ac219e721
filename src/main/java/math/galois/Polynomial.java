package math.galois;

/**
 * A polynomial over GF(2), given by the exponents of its non-zero terms in ascending order.
 */
public interface Polynomial {
    int getDegree();

    int[] getExponents();
}
