// Stand-in for okhttp HttpUrl: an absolute http or https URL.
package unnamed;

import java.net.URI;
import java.util.Locale;

public final class RequestUrl {
    public final URI uri;

    private RequestUrl(URI uri) {
        this.uri = uri;
    }

    /** Throws IllegalArgumentException for anything but an http(s) URL with a host. */
    public static RequestUrl get(String url) {
        URI uri = URI.create(encode(url));
        String scheme = uri.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) || uri.getHost() == null) {
            throw new IllegalArgumentException("Expected an http or https URL: " + url);
        }
        return new RequestUrl(uri);
    }

    /** link resolved against this URL, or null when that gives no http(s) URL. */
    public RequestUrl resolve(String link) {
        try {
            return get(uri.resolve(encode(link)).toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Percent-encodes the characters a URI may not hold (spaces, quotes, ...), as okhttp does. */
    private static String encode(String url) {
        StringBuilder encoded = new StringBuilder(url.length());
        for (char c : url.trim().toCharArray()) {
            if (c <= ' ' || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                for (byte b : String.valueOf(c).getBytes(DefaultCharsets.UTF_8)) {
                    encoded.append('%').append(String.format(Locale.US, "%02X", b & 0xff));
                }
            } else {
                encoded.append(c);
            }
        }
        return encoded.toString();
    }

    /** Scheme, host and port only, for logs: "http://127.0.0.1:8080/...". */
    public String redacted() {
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "") + "/...";
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
