/*
 * Models an ASN.1 SEQUENCE holding an object identifier followed by an optional parameters
 * element. It can build that structure and also read it back. toASN1Primitive writes it as DER,
 * and fromObject or the sequence constructor decodes it.
 */
package crypto.sequence;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class AlgorithmSequence extends ASN1Object {
    private ASN1ObjectIdentifier algorithm;
    private ASN1Encodable parameters;

    public AlgorithmSequence(ASN1ObjectIdentifier algorithm, ASN1Encodable parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    public AlgorithmSequence(ASN1ObjectIdentifier algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Accepts one or two elements. The first must convert to an OID, and a second is kept as
     * parameters unchanged; a size of 0 or of 3 and more throws.
     */
    public AlgorithmSequence(ASN1Sequence seq) {
        if (seq.size() < 1 || seq.size() > 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.algorithm = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));

        if (seq.size() == 2) {
            parameters = seq.getObjectAt(1);
        } else {
            parameters = null;
        }
    }

    public static AlgorithmSequence fromObject(Object obj) {
        if (obj instanceof AlgorithmSequence) {
            return (AlgorithmSequence) obj;
        }

        // Null maps to null; any other object must be convertible by ASN1Sequence.getInstance.
        return (obj != null) ? new AlgorithmSequence(ASN1Sequence.getInstance(obj)) : null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(algorithm);

        // Null parameters are left out rather than written, so a one-argument instance encodes to
        // a one-element sequence.
        if (parameters != null){
            v.add(parameters);
        }

        return new DERSequence(v);
    }

    public ASN1ObjectIdentifier getAlgorithm() {
        return algorithm;
    }

    public ASN1Encodable getParameters() {
        return parameters;
    }
}
