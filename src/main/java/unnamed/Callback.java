package unnamed;

/**
 * Result listener for a PendingRequest. Failures arrive as a Throwable.
 */
public interface Callback {
    void onResponse(PendingRequest call, Response response);

    void onFailure(PendingRequest call, Throwable e);
}
