// Stand-in for a flatbuffers Table as emoji2's metadata uses it: a table at position in buffer
// (little-endian). offset(n) gives the table-relative offset of field slot n from the table's
// vtable, or 0 when the field is absent.
package unnamed;

import java.nio.ByteBuffer;

public final class ByteTable {
    public final ByteBuffer buffer;
    public final int position;

    public ByteTable(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
