/*
 * Wraps a byte array as a Bouncy Castle key parameter flagged public; the constructor and getData
 * each make their own copy.
 */
package bytes;

public class WritableBytes extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {

    public final byte[] data;

    public WritableBytes(byte[] data) {
        super(false);
        this.data = org.bouncycastle.util.Arrays.clone(data);
    }

    public byte[] getData() {
        return org.bouncycastle.util.Arrays.clone(data);
    }
}
