// Stand-in for a library error type that carries only a message.
package unnamed;

public class MessageError extends RuntimeException {
    public MessageError(String message) {
        super(message);
    }
}
