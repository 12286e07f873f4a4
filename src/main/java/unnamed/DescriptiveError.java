/*
 * An error type that only passes its message to MessageError.
 */
package unnamed;

public final class DescriptiveError extends MessageError {

    public DescriptiveError(String message) {
        super(message);
    }
}
