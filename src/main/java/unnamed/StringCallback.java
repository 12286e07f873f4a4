package unnamed;

/**
 * Receives a string result (a URL found for an image).
 */
public interface StringCallback {
    /**
     * It is called with the URL found for an image.
     */
    void onResult(String value);
}
