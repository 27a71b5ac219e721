package math.galois;

import org.bouncycastle.util.Arrays;


public class BinaryPolynomial implements Polynomial
{

    // ~ Instance fields/initializers

    public final int[] exponents;

    // ~ Constructors

    /**
     * Construct a polynomial in GF(2)[X] based on the given exponents.
     * @param exponents exponents present in the polynomial. All coefficients for exponents present will be 1.
     */
    public BinaryPolynomial(int[] exponents)
    {
        this.exponents = Arrays.clone(exponents);
    }

    // ~ Methods

    /**
     * Returns a copy of the internally stored exponents.
     *
     * @return the exponents of the polynomial
     */
    @Override
    public int[] getExponents()
    {
        return Arrays.clone(exponents);
    }

    /**
     * Return the high order exponent.
     *
     * @return the degree of the polynomial
     */
    @Override
    public int getDegree()
    {
        return exponents[exponents.length - 1];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof BinaryPolynomial))
        {
            return false;
        }

        BinaryPolynomial that = (BinaryPolynomial) obj;
        return Arrays.areEqual(exponents, that.exponents);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        return Arrays.hashCode(exponents);
    }
}
