/*
 * Applies one argument of a reflected method to a request builder: kind 0 copies a Headers value's
 * pairs into the builder, and any other kind sets the relative URL. A null argument raises an
 * error that names the method and the parameter index.
 */
package unnamed;

import java.lang.reflect.Method;

public final class RequestParamHandler extends ParameterHandler {
    public final int kind;
    public final Method method;
    public final int parameterIndex;

    public RequestParamHandler(Method method, int parameterIndex, int i) {
        this.kind = i;
        this.method = method;
        this.parameterIndex = parameterIndex;
    }

    public final void apply(RequestBuilder requestBuilder, Object value) {
        int i = this.kind;
        int index = this.parameterIndex;
        Method method = this.method;
        switch (i) {
            case 0:
                // An argument that is not a Headers fails this cast with ClassCastException
                // instead of reaching the null check below.
                Headers headers = (Headers) value;
                if (headers == null) {
                    throw ComponentBase.parameterError(method, index, "Headers parameter must not be null.");
                }
                HeadersBuilder headersBuilder = requestBuilder.headersBuilder;
                int size = headers.size();
                // Pairs are copied by position from 0 to size minus 1, so their order is kept.
                for (int position = 0; position < size; position++) {
                    headersBuilder.add(headers.name(position), headers.value(position));
                }
                return;
            default:
                if (value == null) {
                    throw ComponentBase.parameterError(method, index, "@Url parameter is null.");
                }
                // Any non-null object is accepted, and its toString result becomes the relative
                // URL.
                requestBuilder.relativeUrl = value.toString();
                return;
        }
    }
}
