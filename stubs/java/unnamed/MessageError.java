package unnamed;

// Stand-in for a library error type that carries only a message.
public class MessageError extends RuntimeException {
    public MessageError(String message) {
        super(message);
    }
}
