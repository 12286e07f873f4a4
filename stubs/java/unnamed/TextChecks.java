// Stand-in for kotlin's isNullOrBlank, inverted: true when the text has a non-space character.
package unnamed;

public final class TextChecks {

    public static boolean hasText(String text) {
        // trim drops only characters up to the space; kotlin isBlank also counts Unicode spaces as
        // blank.
        return text != null && !text.trim().isEmpty();
    }
}
