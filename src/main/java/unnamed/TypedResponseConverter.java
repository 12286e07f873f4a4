/*
 * Reports a reflected response Type and turns an HttpResponseBody into an Object.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypedResponseConverter {
    Type getResponseType();

    Object convert(HttpResponseBody body);
}
