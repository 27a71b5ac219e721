/*
 * Pairs an AlgorithmSequence with an octet-string payload in a two-element DER SEQUENCE. The
 * payload is always held as raw bytes. When it is built from an ASN1Encodable, that object is
 * first encoded into those bytes, and parsePayload reads them back as one ASN.1 object. Decoding
 * reuses AlgorithmSequence.fromObject for the first element, so both classes share the same null
 * and type rules.
 */
package crypto.sequence;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

import java.io.IOException;
import java.util.Enumeration;

public class TaggedPayloadSequence extends ASN1Object {
    private AlgorithmSequence algorithm;
    private ASN1OctetString payload;

    public TaggedPayloadSequence(AlgorithmSequence algorithm, byte[] payload) {
        this.payload = new DEROctetString(payload);
        this.algorithm = algorithm;
    }

    public TaggedPayloadSequence(AlgorithmSequence algorithm, ASN1Encodable payload) throws IOException {
        // DEROctetString encodes the object at this point, which is why this constructor declares
        // IOException.
        this.payload = new DEROctetString(payload);
        this.algorithm = algorithm;
    }

    public TaggedPayloadSequence(ASN1Sequence seq) {
        // Exactly two elements are required, with the algorithm first and the payload second.
        if (seq.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration e = seq.getObjects();
        this.algorithm = AlgorithmSequence.fromObject(e.nextElement());
        this.payload = ASN1OctetString.getInstance(e.nextElement());
    }

    public static TaggedPayloadSequence fromObject(Object obj) {
        if (obj instanceof TaggedPayloadSequence) {
            return (TaggedPayloadSequence) obj;
        }

        return (obj != null) ? new TaggedPayloadSequence(ASN1Sequence.getInstance(obj)) : null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(algorithm);
        v.add(payload);

        return new DERSequence(v);
    }

    public AlgorithmSequence getAlgorithm() {
        return algorithm;
    }

    public ASN1OctetString getPayload() {
        return payload;
    }

    public ASN1Primitive parsePayload() throws IOException {
        ASN1InputStream input = new ASN1InputStream(payload.getOctets());
        // Only the first object in the octets is read; empty octets make readObject return null.
        return input.readObject();
    }
}
