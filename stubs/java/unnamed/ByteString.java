// Stand-in for okio ByteString: an immutable run of bytes.
package unnamed;

public final class ByteString {
    public final byte[] data;

    public ByteString(byte[] data) {
        this.data = data.clone();
    }
}
