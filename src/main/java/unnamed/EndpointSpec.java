package unnamed;

import java.lang.reflect.Method;

/**
 * Immutable description of one endpoint, copied field by field from its builder at construction.
 */
public final class EndpointSpec {

    public final Method method;
    public final RequestUrl owner;
    public final String name;
    public final String path;

    public final Headers options;
    public final MediaType serializer;
    public final boolean encoded;

    public final boolean secure;
    public final boolean async;
    public final ParameterHandler[] parameters;

    public final boolean optional;

    public EndpointSpec(EndpointSpecBuilder builder) {
        this.method = builder.method;
        // The service's base URL, which the endpoint's relative path is resolved against.
        this.owner = builder.config.baseUrl;
        this.name = builder.name;
        this.path = builder.path;
        this.options = builder.options;
        this.serializer = builder.serializer;

        this.encoded = builder.encoded;
        this.secure = builder.secure;
        this.async = builder.async;
        this.parameters = builder.parameters;
        this.optional = builder.optional;
    }
}
