/*
 * Immutable bundle of a request, its interceptor list, a result callback and a name, together with
 * a flags constant of zero.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResponseHolder {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Collections.unmodifiableList(new ArrayList());
    }

    public final List interceptors;
    public final ResultCallback callback;
    public final String name;
    public final HttpRequest request;

    /**
     * The interceptor list is stored as given, without being copied.
     */
    public ResponseHolder(HttpRequest request, List interceptors, ResultCallback callback, String name) {
        this.request = request;
        this.interceptors = interceptors;
        this.callback = callback;
        this.name = name;
    }
}
