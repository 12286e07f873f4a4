package unnamed;

/**
 * Registration state: code 1 idle, 2 in progress, 3 error, 4 success, 5 failure status.
 */
public final class PinResult {
    public final String message;
    public final int code;

    public PinResult(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
