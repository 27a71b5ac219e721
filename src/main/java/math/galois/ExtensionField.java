package math.galois;

/**
 * A field built over a smaller field by a minimal polynomial.
 */
public interface ExtensionField extends Field2 {
    Polynomial getMinimalPolynomial();
}
