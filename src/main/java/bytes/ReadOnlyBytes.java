package bytes;

public class ReadOnlyBytes extends jc.a_2 {

    public final byte[] data;

    public ReadOnlyBytes(byte[] data) {
        super(true);
        this.data = Oc.a_2.e(data);
    }

    public byte[] getData() {
        return Oc.a_2.e(data);
    }
}
