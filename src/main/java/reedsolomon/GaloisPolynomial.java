/*
 * Arithmetic methods combine coefficients through the owning GaloisField and pass each computed
 * array through the constructor, which drops leading zeros; some shortcuts return this, the other
 * operand or the field's shared zero polynomial instead of a new instance.
 */
package reedsolomon;

/**
 * A polynomial over a GaloisField. Coefficients run from the highest degree term down to the
 * constant term; leading zeros are dropped, so the zero polynomial is {0}.
 */
public final class GaloisPolynomial {

    public final GaloisField field;
    public final int[] coefficients;

    /**
     * An empty array is rejected; when there is no leading zero the caller's array is stored as
     * is, not copied, so it must not be changed afterwards.
     */
    public GaloisPolynomial(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int coefficientsLength = coefficients.length;
        // Strips leading zeros, so {0,0,3,1} becomes {3,1}, and an all-zero array becomes {0}.
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    /**
     * This check holds only because the constructor drops leading zeros, so the first coefficient
     * is zero only for {0}.
     */
    public boolean isZero() {
        return coefficients[0] == 0;
    }

    /**
     * The coefficient of the x^degree term.
     */
    public int getCoefficient(int degree) {
        // Degree counts from the end of the array: for {2,0,5}, meaning 2x^2 + 5,
        // getCoefficient(2) reads index 0 and getCoefficient(0) reads index 2.
        return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * Points 0 and 1 take shortcuts, giving the constant term or the sum of all coefficients;
     * other points use Horner's rule, so {2,0,5} at 3 goes 2, then 2*3+0 = 6, then 6*3+5 = 23.
     */
    public int evaluateAt(int a) {
        if (a == 0) {
            return getCoefficient(0);
        }
        if (a == 1) {
            int result = 0;
            for (int coefficient : coefficients) {
                result = field.add(result, coefficient);
            }
            return result;
        }
        int result = coefficients[0];
        for (int i = 1; i < coefficients.length; i++) {
            result = field.add(field.multiply(a, result), coefficients[i]);
        }
        return result;
    }

    public GaloisPolynomial add(GaloisPolynomial other) {
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            int[] temp = smaller;
            smaller = larger;
            larger = temp;
        }
        // Aligns both arrays at their constant terms, so {1,2,3} + {4,5} copies the 1 and then
        // sums to {1,6,8}; the constructor drops any leading zeros left when equal-length leading
        // terms cancel.
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = field.add(smaller[i - lengthDiff], larger[i]);
        }
        return new GaloisPolynomial(field, sum);
    }

    public GaloisPolynomial subtract(GaloisPolynomial other) {
        if (other.isZero()) {
            return this;
        }
        // Subtraction is addition of the negation, in which each coefficient c becomes modulus - c
        // and 0 stays 0.
        return add(other.negative());
    }

    public GaloisPolynomial multiply(GaloisPolynomial other) {
        if (isZero() || other.isZero()) {
            return field.getZero();
        }
        int[] aCoefficients = coefficients;
        int[] bCoefficients = other.coefficients;
        // Convolution: coefficient i of this times coefficient j of other lands at index i+j, so
        // the result has length la + lb - 1.
        int[] product = new int[aCoefficients.length + bCoefficients.length - 1];
        for (int i = 0; i < aCoefficients.length; i++) {
            for (int j = 0; j < bCoefficients.length; j++) {
                product[i + j] = field.add(product[i + j], field.multiply(aCoefficients[i], bCoefficients[j]));
            }
        }
        return new GaloisPolynomial(field, product);
    }

    public GaloisPolynomial negative() {
        int[] negativeCoefficients = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            negativeCoefficients[i] = field.subtract(0, coefficients[i]);
        }
        return new GaloisPolynomial(field, negativeCoefficients);
    }

    public GaloisPolynomial multiplyByScalar(int scalar) {
        if (scalar == 0) {
            return field.getZero();
        }
        if (scalar == 1) {
            return this;
        }
        int[] product = new int[coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new GaloisPolynomial(field, product);
    }

    public GaloisPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return field.getZero();
        }
        // The degree extra trailing slots stay 0, which raises every term by degree powers; {3,1}
        // times 2x^2 gives {6,2,0,0}.
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GaloisPolynomial(field, product);
    }
}
