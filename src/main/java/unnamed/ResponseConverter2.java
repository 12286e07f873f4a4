package unnamed;

import java.lang.reflect.Type;

/**
 * retrofit CallAdapter: convert adapts a PendingRequest into a service method's return value, and
 * getResponseType is the reply body type the call converts to.
 */
public interface ResponseConverter2 {
    Type getResponseType();

    Object convert(PendingRequest body);
}
