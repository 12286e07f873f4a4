package unnamed;

/**
 * Text put between double quotes in a label.
 */
public final class Quotes {

    /** Trims the text and turns its own double quotes into single ones, so the label's quotes pair up. */
    public static String quote(String text) {
        // For example, ` say "hi" ` becomes `say 'hi'`. Null text throws NullPointerException.
        return text.trim().replace('"', '\'');
    }
}
