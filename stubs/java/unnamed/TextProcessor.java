// Stand-in for emoji2's EmojiCompat: the process-wide emoji processor. state is 0 loading, 1
// loaded, 2 failed; nothing loads emoji metadata here, so it stays 0 and process leaves text as it is.
package unnamed;

public final class TextProcessor {
    private static final TextProcessor INSTANCE = new TextProcessor();

    public volatile int state;

    public static TextProcessor getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return state;
    }

    /** Returns the text with emoji spans over [start, end); without metadata there are none. */
    public CharSequence process(CharSequence text, int start, int end) {
        // EmojiCompat throws until loaded; this returns the text unchanged.
        return text;
    }
}
