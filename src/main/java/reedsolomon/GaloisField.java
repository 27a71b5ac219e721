/*
 * Gives addition and subtraction directly by modular arithmetic, and gives multiplication,
 * logarithm and inverse through two lookup tables that the constructor fills once;
 * GaloisPolynomial does all its coefficient arithmetic through a field and takes its shared zero
 * and one polynomials from it.
 */
package reedsolomon;

/**
 * Arithmetic in the prime field GF(modulus), using exponent and logarithm tables built from a
 * generator. DEFAULT is GF(929) with generator 3, the field of PDF417 error correction.
 */
public final class GaloisField {

    public static final GaloisField DEFAULT = new GaloisField(929, 3);

    /**
     * expTable[i] holds generator^i mod modulus, and logTable maps each nonzero power back to its
     * exponent; logTable[0] is never set.
     */
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;
    public final GaloisPolynomial one;
    public final int modulus;

    public GaloisField(int modulus, int generator) {
        this.modulus = modulus;
        expTable = new int[modulus];
        logTable = new int[modulus];
        int x = 1;
        for (int i = 0; i < modulus; i++) {
            expTable[i] = x;
            x = (x * generator) % modulus;
        }
        // Only the first modulus-1 powers are indexed because the powers repeat from there; in
        // GF(7) with generator 3 they run 1,3,2,6,4,5 and then return to 1.
        for (int i = 0; i < modulus - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisPolynomial(this, new int[]{0});
        one = new GaloisPolynomial(this, new int[]{1});
    }

    public GaloisPolynomial getZero() {
        return zero;
    }

    public GaloisPolynomial getOne() {
        return one;
    }

    /**
     * The polynomial coefficient * x^degree.
     */
    public GaloisPolynomial buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPolynomial(this, coefficients);
    }

    public int add(int a, int b) {
        return (a + b) % modulus;
    }

    public int subtract(int a, int b) {
        // Adding modulus first keeps the result non-negative when b is greater than a, for
        // operands in 0..modulus-1.
        return (modulus + a - b) % modulus;
    }

    public int exp(int a) {
        return expTable[a];
    }

    public int log(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        return logTable[a];
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Uses a^-1 = generator^(modulus-1-log a); in GF(7) with generator 3, inverse(3) = exp[5]
        // = 5, and 3*5 = 15, which is 1 mod 7.
        return expTable[modulus - logTable[a] - 1];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents add modulo modulus-1 because the powers cycle with that period; in GF(7),
        // multiply(3,6) = exp[(1+3) % 6] = exp[4] = 4, which is 18 mod 7.
        return expTable[(logTable[a] + logTable[b]) % (modulus - 1)];
    }

    public int getSize() {
        return modulus;
    }
}
