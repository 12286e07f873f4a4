/*
 * Unchecked exception for HTTP and parcel failures, with constructors that build their own
 * messages.
 */
package unnamed;

import android.os.Parcel;

public class HttpException extends RuntimeException {
    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public HttpException(String message, Parcel parcel) {
        // Appends the parcel's current read position and total size to the message.
        this(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(Response response) {
        // For example, code 404 with the message Not Found gives "HTTP 404 Not Found".
        this("HTTP " + response.raw.code + " " + response.raw.message);
    }
}
