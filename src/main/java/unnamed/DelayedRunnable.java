package unnamed;

/**
 * Reports a completed code to the pad's listener, unless the entry changed since it was posted.
 */
public final class DelayedRunnable implements Runnable {
    public final PinPadView pad;
    public final int generation;
    public final String code;

    public DelayedRunnable(PinPadView pad, int generation, String code, int kind) {
        this.pad = pad;
        this.generation = generation;
        this.code = code;
    }

    @Override
    public final void run() {
        if (pad.generation != generation) return;
        PinEntryListener listener = pad.listener;
        if (listener != null) listener.onPinEntered(code);
    }
}
