// Stand-in for retrofit Call: one request to a service endpoint, sent once.
package unnamed;

public interface PendingRequest<T> {
    /** Sends the request in the background; the result goes to callback. */
    void enqueue(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    boolean isExecuted();

    /** A new, unsent call for the same request. */
    PendingRequest<T> clone();

    HttpRequest request();
}
