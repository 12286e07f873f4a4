package unnamed;

/**
 * Error side of an API call's success/error pair: the message to show.
 */
public interface MessageListener {
    /**
     * The text arrives already taken from the reply or the error.
     */
    void showMessage(String message);
}
