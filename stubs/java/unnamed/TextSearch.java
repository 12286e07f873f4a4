// Stand-in for kotlin's CharSequence.contains: whether text contains part.
package unnamed;

public final class TextSearch {

    public static boolean contains(String text, String part) {
        return text.contains(part);
    }
}
