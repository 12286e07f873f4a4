// Stand-in for okhttp's String.toMediaType(): parses a content type.
package unnamed;

import java.util.Locale;
import java.util.regex.Matcher;

public final class MediaTypeParser {

    /** Throws IllegalArgumentException when text is not "type/subtype" followed by parameters. */
    public static MediaType parse(String text) {
        Matcher typeMatcher = MediaType.TYPE_PATTERN.matcher(text);
        if (!typeMatcher.lookingAt()) throw new IllegalArgumentException("No subtype found for: \"" + text + '"');
        String type = typeMatcher.group(1).toLowerCase(Locale.US);
        String subtype = typeMatcher.group(2).toLowerCase(Locale.US);
        String charset = null;
        Matcher parameter = MediaType.PARAMETER.matcher(text);
        for (int s = typeMatcher.end(); s < text.length(); s = parameter.end()) {
            parameter.region(s, text.length());
            if (!parameter.lookingAt()) {
                throw new IllegalArgumentException("Parameter is not formatted correctly: \"" + text.substring(s) + "\" for: \"" + text + '"');
            }
            String name = parameter.group(1);
            if (name == null || !name.equalsIgnoreCase("charset")) continue;
            // A token like 'utf-8' keeps its single quotes here, though okhttp strips them, so
            // MediaType.charset then gives its default.
            String value = parameter.group(2) != null ? parameter.group(2) : parameter.group(3);
            if (charset != null && !value.equalsIgnoreCase(charset)) {
                throw new IllegalArgumentException("Multiple charsets defined: \"" + charset + "\" and: \"" + value + "\" for: \"" + text + '"');
            }
            charset = value;
        }
        return new MediaType(text, type, subtype, charset);
    }
}
