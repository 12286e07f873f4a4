package unnamed;

import android.graphics.Typeface;

// Stand-in for emoji2's MetadataRepo: the emoji font and its metadata list, with the root of the
// code point trie.
public final class EmojiMetadata {
    public final Typeface typeface;
    public final ByteTable metadataList;
    public final EmojiNode root = new EmojiNode();

    public EmojiMetadata(Typeface typeface, ByteTable metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
