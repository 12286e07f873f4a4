// Stand-in for emoji2's MetadataRepo.Node: a node of the emoji code point trie; data is the emoji
// that ends at this node, or null.
package unnamed;

public final class EmojiNode {
    public Glyph data;

    /** Stand-in for emoji2's TypefaceEmojiRasterizer: one emoji's metadata table. */
    public static final class Glyph {
        public final ByteTable metadata;

        public Glyph(ByteTable metadata) {
            this.metadata = metadata;
        }

        public ByteTable getMetadata() {
            return metadata;
        }
    }
}
