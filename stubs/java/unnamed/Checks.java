// Stand-in for the gms Preconditions and rx-style error checks.
package unnamed;

public final class Checks {
    public static void checkArgument(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static void checkArgumentFormat(boolean condition, String format, int value) {
        if (!condition) throw new IllegalArgumentException(String.format(format, value));
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    /** Rethrows errors no caller should swallow. */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) throw (VirtualMachineError) t;
        if (t instanceof ThreadDeath) throw (ThreadDeath) t;
        if (t instanceof LinkageError) throw (LinkageError) t;
    }
}
