package unnamed;

import java.util.Locale;

/**
 * Text casing for names from the region lists.
 */
public final class TextFormat {

    /**
     * Lower case with the first letter of each word capitalised, a word starting after any
     * character that is not a letter: "KAB. BANDUNG BARAT" gives "Kab. Bandung Barat".
     */
    public static String titleCase(String text) {
        char[] chars = text.toLowerCase(Locale.ROOT).toCharArray();
        boolean wordStart = true;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isLetter(chars[i])) {
                if (wordStart) chars[i] = Character.toUpperCase(chars[i]);
                wordStart = false;
            } else {
                wordStart = !Character.isDigit(chars[i]);
            }
        }
        return new String(chars);
    }
}
