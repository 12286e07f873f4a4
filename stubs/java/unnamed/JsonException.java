// Stand-in for gson JsonSyntaxException / JsonParseException: malformed or unexpected JSON.
package unnamed;

public class JsonException extends RuntimeException {
    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
