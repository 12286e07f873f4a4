/*
 * Walks a CharSequence backwards from index and returns the directionality of each code point.
 * Chars below 1792 are looked up in a table that is filled from Character.getDirectionality when
 * the class loads.
 */
package unnamed;

public final class BidiReader {

    public int index;
    public final int length;
    public final CharSequence text;
    public char lastChar;
    public static final byte[] DIRECTIONALITY_TABLE;

    static {
        DIRECTIONALITY_TABLE = new byte[1792];
        for (int i = 0; i < DIRECTIONALITY_TABLE.length; i++) {
            DIRECTIONALITY_TABLE[i] = Character.getDirectionality(i);
        }
    }

    public BidiReader(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Needs index > 0, or charAt throws. A low surrogate moves index back by the code point's char
     * count, which is 2 for a full pair; any other char moves it back 1.
     */
    public final byte previousDirectionality() {
        char prevChar = this.text.charAt(this.index - 1);
        this.lastChar = prevChar;
        if (Character.isLowSurrogate(prevChar)) {
            int codePoint = Character.codePointBefore(this.text, this.index);
            this.index -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        this.index = this.index - 1;
        char c = this.lastChar;
        return c >= 1792 ? Character.getDirectionality(c) : DIRECTIONALITY_TABLE[c];
    }
}
