// Stand-in for okhttp MediaType: a parsed "type/subtype; name=value" content type.
package unnamed;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

public final class MediaType {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final String QUOTED = "\"([^\"]*)\"";
    public static final Pattern TYPE_PATTERN = Pattern.compile(TOKEN + "/" + TOKEN);
    public static final Pattern PARAMETER = Pattern.compile(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|" + QUOTED + "))?");

    /** The text as given, e.g. "text/plain; charset=utf-8". */
    public final String mediaType;
    private final String charset;

    /**
     * This stub ignores type and subtype, while okhttp's MediaType keeps both as properties.
     */
    public MediaType(String mediaType, String type, String subtype, String charset) {
        this.mediaType = mediaType;
        this.charset = charset;
    }

    /** The charset parameter, or defaultValue when it is missing or unknown. */
    public Charset charset(Charset defaultValue) {
        try {
            return charset != null ? Charset.forName(charset) : defaultValue;
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
