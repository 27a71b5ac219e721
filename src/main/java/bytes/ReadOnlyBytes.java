/*
 * Wraps a byte array as a Bouncy Castle key parameter flagged private; the constructor and getData
 * each make their own copy.
 */
package bytes;

public class ReadOnlyBytes extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {

    public final byte[] data;

    public ReadOnlyBytes(byte[] data) {
        super(true);
        this.data = org.bouncycastle.util.Arrays.clone(data);
    }

    public byte[] getData() {
        return org.bouncycastle.util.Arrays.clone(data);
    }
}
