package math.galois;

import java.math.BigInteger;

/**
 * A finite field, described by its characteristic and its degree over the prime field.
 */
public interface Field2 {
    BigInteger getCharacteristic();

    int getDegree();
}
