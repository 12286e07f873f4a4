package unnamed;

/**
 * The API call callback (retrofit's Callback) under the name ResultCallback implements it by.
 */
public interface RequestCallback extends Callback {
}
