/*
 * Immutable holder that pairs an int type and a boolean flag with a byte array, which it stores
 * without copying.
 */
package unnamed;

public final class DataPacket {
    public final int type;
    public final byte[] data;
    public final boolean flag;

    public DataPacket(int type, byte[] data, boolean flag) {
        this.type = type;
        this.data = data;
        this.flag = flag;
    }
}
