/*
 * Receives a PendingRequest's result: onResponse gets the Response, onFailure gets the Throwable.
 */
package unnamed;

public interface Callback<T> {
    void onResponse(PendingRequest<T> call, Response<T> response);

    void onFailure(PendingRequest<T> call, Throwable e);
}
