package crypto.sequence;

import Vb.K_2;
import Vb.Y_2;
import Vb.d_2;
import Vb.e_2;
import Vb.h_2;
import Vb.k_2;
import Vb.p_2;
import Vb.q_2;

import java.io.IOException;
import java.util.Enumeration;

/**
 * Pairs an AlgorithmSequence with a payload. The encoding is always two elements, with the
 * algorithm first.
 */
public class TaggedPayloadSequence extends k_2 {
    private AlgorithmSequence algorithm;
    private K_2 payload;

    public TaggedPayloadSequence(AlgorithmSequence algorithm, byte[] payload) {
        this.payload = new K_2(payload);
        this.algorithm = algorithm;
    }

    public TaggedPayloadSequence(AlgorithmSequence algorithm, d_2 payload) throws IOException {
        this.payload = new K_2(payload);
        this.algorithm = algorithm;
    }

    public TaggedPayloadSequence(q_2 seq) {
        // Exactly two elements are required: the algorithm first, then the payload, read in that
        // order.
        if (seq.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        Enumeration e = seq.U();
        this.algorithm = AlgorithmSequence.fromObject(e.nextElement());
        this.payload = K_2.e0(e.nextElement());
    }

    /**
     * Returns an existing instance itself and maps null to null. Anything else is parsed as a
     * sequence.
     */
    public static TaggedPayloadSequence fromObject(Object obj) {
        if (obj instanceof TaggedPayloadSequence) {
            return (TaggedPayloadSequence) obj;
        }

        return (obj != null) ? new TaggedPayloadSequence(q_2.I(obj)) : null;
    }

    @Override
    public p_2 k() {
        e_2 v = new e_2();
        // The order must match the sequence constructor: algorithm, then payload.
        v.a(algorithm);
        v.a(payload);

        return new Y_2(v);
    }

    public AlgorithmSequence getAlgorithm() {
        return algorithm;
    }

    public K_2 getPayload() {
        return payload;
    }

    /**
     * Parses the stored payload content again on every call and can throw IOException.
     */
    public p_2 parsePayload() throws IOException {
        h_2 input = new h_2(payload.U());
        return input.q();
    }
}
