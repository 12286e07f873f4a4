/*
 * Wraps a Throwable with a handled flag kept as a volatile int (1 or 0). The flag can be changed
 * atomically through the static field updater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class HandledFailure {
    public final Throwable cause;

    // updated reflectively through HANDLED_UPDATER
    private volatile int _handled;
    /**
     * newUpdater only accepts a volatile int field with this exact name, so renaming or retyping
     * _handled breaks class initialization.
     */
    public static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(HandledFailure.class, "_handled");

    public HandledFailure(Throwable cause, boolean handled) {
        this.cause = cause;
        _handled = handled ? 1 : 0;
    }

    @Override
    public final String toString() {
        // The text takes the form "SimpleName[cause]", using the runtime subclass name.
        String simpleName = getClass().getSimpleName();
        StringBuilder builder = new StringBuilder();
        builder.append(simpleName);
        builder.append('[');
        builder.append(cause);
        builder.append(']');
        return builder.toString();
    }
}
