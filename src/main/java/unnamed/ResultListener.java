package unnamed;

/**
 * Observer of a PinViewModel result.
 */
public interface ResultListener {
    /**
     * The value is untyped, and the observer casts it to what its PinViewModel posts.
     */
    void onResult(Object value);
}
