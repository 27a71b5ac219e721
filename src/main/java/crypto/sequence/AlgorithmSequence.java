package crypto.sequence;

import Vb.Y_2;
import Vb.d_2;
import Vb.e_2;
import Vb.k_2;
import Vb.l_2;
import Vb.p_2;
import Vb.q_2;

/**
 * Holds an algorithm plus optional parameters. The parameters are encoded only when present.
 */
public class AlgorithmSequence extends k_2 {
    private l_2 algorithm;
    private d_2 parameters;

    public AlgorithmSequence(l_2 algorithm, d_2 parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    public AlgorithmSequence(l_2 algorithm) {
        this.algorithm = algorithm;
    }

    public AlgorithmSequence(q_2 seq) {
        // Only one or two elements are accepted; other sizes throw IllegalArgumentException.
        if (seq.size() < 1 || seq.size() > 2) {
            throw new IllegalArgumentException("Bad sequence size: " + seq.size());
        }

        this.algorithm = l_2.d0(seq.S(0));

        if (seq.size() == 2) {
            parameters = seq.S(1);
        } else {
            parameters = null;
        }
    }

    /**
     * Returns an existing instance itself and maps null to null. Anything else is parsed as a
     * sequence.
     */
    public static AlgorithmSequence fromObject(Object obj) {
        if (obj instanceof AlgorithmSequence) {
            return (AlgorithmSequence) obj;
        }

        return (obj != null) ? new AlgorithmSequence(q_2.I(obj)) : null;
    }

    @Override
    public p_2 k() {
        e_2 v = new e_2();
        v.a(algorithm);

        // Null parameters are omitted, giving a one-element encoding.
        if (parameters != null){
            v.a(parameters);
        }

        return new Y_2(v);
    }

    public l_2 getAlgorithm() {
        return algorithm;
    }

    public d_2 getParameters() {
        return parameters;
    }
}
