/*
 * Converts an HTTP response body into a result object and may fail with an IOException.
 */
package unnamed;

import java.io.IOException;

public interface ResponseConverter {
    Object convert(HttpResponseBody body) throws IOException;
}
