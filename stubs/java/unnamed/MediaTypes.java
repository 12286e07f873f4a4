// Stand-in for kotlin's Throwable.addSuppressed extension (kotlin.ExceptionsKt).
package unnamed;

public final class MediaTypes {

    /** Attaches exception to target as suppressed, unless both are the same throwable. */
    public static void addSuppressed(Throwable target, Throwable exception) {
        if (target != exception) target.addSuppressed(exception);
    }
}
