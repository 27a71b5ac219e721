package math.galois;

import java.math.BigInteger;

public class PrimeField implements Field2
{

    // ~ Instance fields/initializers

    public final BigInteger value;

    // ~ Constructors

    /**
     * @param characteristic the field characteristic. Note that it is assumed, but not verified,
     *                       that this number is prime.
     */
    public PrimeField(BigInteger characteristic)
    {
        this.value = characteristic;
    }

    // ~ Methods

    /**
     * {@inheritDoc}
     */
    @Override
    public int getDegree()
    {
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigInteger getCharacteristic()
    {
        return value;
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

        if (!(obj instanceof PrimeField))
        {
            return false;
        }

        PrimeField that = (PrimeField)obj;
        return value.equals(that.value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode()
    {
        return value.hashCode();
    }
}
