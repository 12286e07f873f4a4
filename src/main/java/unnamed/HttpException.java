package unnamed;

import android.os.Parcel;

public class HttpException extends RuntimeException {
    public HttpException() {
    }

    public HttpException(String str) {
        super(str);
    }

    public HttpException(String str, Throwable th) {
        super(str, th);
    }

    /**
     * Appends the parcel state, e.g. "bad Parcel: pos=12 size=40".
     */
    public HttpException(String str, Parcel parcel) {
        this(str + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }

    public HttpException(Throwable th) {
        super(th);
    }

    /**
     * Message takes the form "HTTP <code> <message>", e.g. "HTTP 404 Not Found".
     */
    public HttpException(Response response) {
        this("HTTP " + response.raw.code + " " + response.raw.message);
    }
}
