package unnamed;

import android.graphics.Typeface;

// Stand-in for emoji2's MetadataRepo, made from the emoji font and its metadata list.
public final class EmojiMetadata {
    public EmojiMetadata(Typeface typeface, ByteTable metadataList) {
    }
}
