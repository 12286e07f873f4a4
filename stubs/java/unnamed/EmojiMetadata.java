// Stand-in for emoji2's MetadataRepo, made from the emoji font and its metadata list.
package unnamed;

import android.graphics.Typeface;

public final class EmojiMetadata {
    public EmojiMetadata(Typeface typeface, ByteTable metadataList) {
    }
}
