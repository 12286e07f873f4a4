/*
 * Turns a string into a byte-array request body. The charset comes from the media type, or is
 * UTF-8 when none is named.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class StringRequestBody {

    public abstract long contentLength();

    public abstract void writeTo(BufferedSink sink);

    public abstract MediaType contentType();

    public static final ByteArrayRequestBody createFromString(String content, MediaType contentType) {
        Charset charset = DefaultCharsets.UTF_8;
        if (contentType != null) {
            Charset typeCharset = contentType.charset(null);
            if (typeCharset == null) {
                // no charset given: fall back to UTF-8 and say so in the media type
                String mediaTypeString = contentType + "; charset=utf-8";
                try {
                    contentType = MediaTypeParser.parse(mediaTypeString);
                } catch (IllegalArgumentException e) {
                    // If adding the charset makes the type unparsable, the body is sent with no
                    // media type but is still encoded as UTF-8.
                    contentType = null;
                }
            } else {
                charset = typeCharset;
            }
        }

        // The length counts bytes, not characters: "é" gives 2 in UTF-8.
        byte[] data = content.getBytes(charset);
        int length = data.length;
        RangeChecks.checkOffsetAndCount(data.length, 0L, length);
        return new ByteArrayRequestBody(contentType, length, data);
    }
}
