package math.galois;

import java.math.BigInteger;

/**
 * Factory methods for finite fields.
 */
public abstract class GaloisFields
{

    // ~ Static fields/initializers

    public static final Field2 binaryField = new PrimeField(BigInteger.valueOf(2L));
    public static final Field2 ternaryField = new PrimeField(BigInteger.valueOf(3L));

    // ~ Methods

    /**
     * Creates a binary extension field from the exponents of an irreducible
     * polynomial {@code ir}, given in ascending order and starting with 0.
     *
     * @param ir the polynomial exponents to use
     * @return a binary field
     */
    public static ExtensionField createBinaryField(int[] ir)
    {
        // Quick check that the polynomial has a constant term and ascending exponents
        if (ir[0] != 0)
        {
            throw new IllegalArgumentException("Irreducible polynomials in GF(2) must have constant term");
        }

        for (int i = 1; i < ir.length; ++i)
        {
            if (ir[i] <= ir[i - 1])
            {
                throw new IllegalArgumentException("Polynomial exponents must be montonically increasing");
            }
        }

        return new BinaryExtensionField(binaryField, new BinaryPolynomial(ir));
    }

    /**
     * Creates a prime field.
     *
     * @param characteristic the characteristic (must be a prime (not verified))
     * @return a prime field with the specified characteristic
     */
    public static Field2 createPrimeField(BigInteger characteristic)
    {
        int bitLength = characteristic.bitLength();

        int c = characteristic.signum();
        if (c <= 0 || bitLength < 2)
        {
            throw new IllegalArgumentException("'characteristic' must be >= 2");
        }

        /*
         * Reuse the shared instances for characteristics 2 and 3.
         */
        if (bitLength < 3)
        {
            int intChar = characteristic.intValue();
            if (intChar == 2)
            {
                return binaryField;
            }
            else if (intChar == 3)
            {
                return ternaryField;
            }
        }

        return new PrimeField(characteristic);
    }

}
