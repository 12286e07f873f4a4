package unnamed;

import java.lang.reflect.Type;

/**
 * convert turns a ResponseBody into an Object, and getResponseType exposes the reflective Type for
 * it.
 */
public interface ResponseConverter2 {
    Type getResponseType();

    Object convert(HttpResponseBody body);
}
