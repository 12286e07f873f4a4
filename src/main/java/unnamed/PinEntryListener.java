package unnamed;

/**
 * Told the whole code once all cells of a PinPadView are filled.
 */
public interface PinEntryListener {
    void onPinEntered(String pin);
}
