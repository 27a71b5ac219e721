package math.galois;

import org.bouncycastle.util.Integers;

import java.math.BigInteger;


/**
 * A finite extension field, defined by a base field and an irreducible
 * minimal polynomial.
 */
public class BinaryExtensionField implements ExtensionField {

    public final Field2 baseField;
    public final Polynomial minimalPolynomial;


    /**
     * Create a finite extension field.
     *
     * @param baseField         The base field for this extension field.
     * @param minimalPolynomial A minimal polynomial to reduce the elements of the field.
     */
    public BinaryExtensionField(Field2 baseField, Polynomial minimalPolynomial) {
        this.baseField = baseField;
        this.minimalPolynomial = minimalPolynomial;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Polynomial getMinimalPolynomial() {
        return minimalPolynomial;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getDegree() {
        return baseField.getDegree() * minimalPolynomial.getDegree();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BigInteger getCharacteristic() {
        return baseField.getCharacteristic();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof BinaryExtensionField))
        {
            return false;
        }

        BinaryExtensionField that = (BinaryExtensionField)obj;

        return baseField.equals(that.baseField)
            && minimalPolynomial.equals(that.minimalPolynomial);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return baseField.hashCode() ^ Integers.rotateLeft(minimalPolynomial.hashCode(), 16);
    }
}
