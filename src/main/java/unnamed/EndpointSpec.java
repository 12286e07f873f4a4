package unnamed;

import java.lang.reflect.Method;

/**
 * Holds an immutable description of one HTTP endpoint. It is filled once from a builder and then
 * only read.
 */
public final class EndpointSpec {

    public final Method method;
    public final RequestUrl baseUrl;
    public final String httpMethod;
    public final String relativeUrl;

    public final Headers headers;
    public final MediaType contentType;
    /**
     * These flags and the parameter handlers are copied unchanged from the builder, so any
     * consistency between them must be ensured there.
     */
    public final boolean hasBody;

    public final boolean isFormEncoded;
    public final boolean isMultipart;
    public final ParameterHandler[] parameters;

    public final boolean isKotlinSuspendFunction;

    public EndpointSpec(EndpointSpecBuilder builder) {
        this.method = builder.method;
        // The service's base URL, which the endpoint's relative path is resolved against.
        this.baseUrl = builder.config.baseUrl;
        this.httpMethod = builder.httpMethod;
        this.relativeUrl = builder.relativeUrl;
        this.headers = builder.headers;
        this.contentType = builder.contentType;

        this.hasBody = builder.hasBody;
        this.isFormEncoded = builder.isFormEncoded;
        this.isMultipart = builder.isMultipart;
        this.parameters = builder.parameters;
        this.isKotlinSuspendFunction = builder.isKotlinSuspendFunction;
    }
}
