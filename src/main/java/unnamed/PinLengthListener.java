package unnamed;

/**
 * Told the entered length after every digit, backspace and reset of a PinPadView.
 */
public interface PinLengthListener {
    void onPinLengthChanged(int length);
}
