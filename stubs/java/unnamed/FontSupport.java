// Stand-in for emoji2's MetadataListReader: finds the emoji metadata in an OpenType font's 'meta'
// table (data map 'Emji') and returns the flatbuffer root table found there.
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public final class FontSupport {

    public static ByteTable readMetadata(MappedByteBuffer font) {
        ByteBuffer b = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        int tables = b.getShort(4) & 0xFFFF;
        int meta = -1;
        for (int i = 0; i < tables; i++) {
            int record = 12 + 16 * i;
            if (b.getInt(record) == 0x6D657461) meta = b.getInt(record + 8);
        }
        if (meta >= 0) {
            int maps = b.getInt(meta + 12);
            for (int i = 0; i < maps; i++) {
                int record = meta + 16 + 12 * i;
                int tag = b.getInt(record);
                if (tag == 0x456D6A69 || tag == 0x656D6A69) {
                    b.position(meta + b.getInt(record + 4));
                    ByteBuffer data = b.slice().order(ByteOrder.LITTLE_ENDIAN);
                    return new ByteTable(data, data.getInt(0));
                }
            }
        }
        // emoji2 throws an IOException here; this stub throws unchecked.
        throw new RuntimeException("Cannot read metadata.");
    }
}
