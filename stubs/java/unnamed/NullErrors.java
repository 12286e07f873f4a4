// Stand-in for the AutoValue null-property error.
package unnamed;

public final class NullErrors {
    public static void nullValue(String message) {
        throw new NullPointerException(message);
    }
}
