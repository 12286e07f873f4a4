// Stand-in for the library's throwing helpers.
package unnamed;

public final class Errors {
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void unexpected() {
        throw new IllegalStateException("Unexpected state");
    }
}
