/*
 * Holds the walk state for matching code points against a tree of emoji nodes that starts at root,
 * and reports whether the current node calls for emoji presentation.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiMatcher {

  public final EmojiNode root;
  public EmojiNode current;
  public EmojiNode lastCodePoint;
  public int state;
  public int codePoint;
  public int prevCodePoint;

  public EmojiMatcher(EmojiNode root) {
    this.state = 1;
    this.root = root;
    this.current = root;
  }

  /**
   * Goes back to the root and state 1, as the constructor does; codePoint and lastCodePoint keep
   * their values.
   */
  public void reset() {
    this.state = 1;
    this.current = this.root;
    this.prevCodePoint = 0;
  }

  public boolean isEmojiStyle() {
    ByteTable table = this.current.data.getMetadata();
    int offset = table.offset(6);
    // An offset of zero means the field is absent, which counts as false.
    boolean hasEmojiStyle = offset != 0 && (table.buffer.get(offset + table.position) != 0);
    // 65039 is U+FE0F, the emoji presentation selector
    return hasEmojiStyle || this.codePoint == 65039;
  }
}
