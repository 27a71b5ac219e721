package bytes;

public class WritableBytes extends jc.a_2 {

    public final byte[] data;

    public WritableBytes(byte[] data) {
        super(false);
        this.data = Oc.a_2.e(data);
    }

    public byte[] getData() {
        return Oc.a_2.e(data);
    }
}
