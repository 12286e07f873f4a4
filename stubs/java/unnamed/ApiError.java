// Stand-in for gms ApiException: a failed call with its Status.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class ApiError extends Exception {
    public ApiError(Status status) {
        super(status.statusCode + ": " + (status.statusMessage == null ? "" : status.statusMessage));
    }
}
