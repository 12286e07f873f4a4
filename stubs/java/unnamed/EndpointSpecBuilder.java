// Stand-in for retrofit RequestFactory.Builder: reads a service method's annotations into the
// fields EndpointSpec copies. Fixed headers stay null and no method is a Kotlin suspend function.
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public final class EndpointSpecBuilder {
    public final ServiceBuilder config;
    public final Method method;
    public String httpMethod;
    public String relativeUrl;
    public Headers headers;
    public MediaType contentType;
    public boolean hasBody;
    public boolean isFormEncoded;
    public boolean isMultipart;
    public ParameterHandler[] parameters;
    public boolean isKotlinSuspendFunction;

    public EndpointSpecBuilder(ServiceBuilder config, Method method) {
        this.config = config;
        this.method = method;
        // Only @GET and @POST set the method, and @Multipart together with @FormUrlEncoded passes;
        // retrofit also reads its other method annotations and @Headers, and rejects two
        // encodings.
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof Http.GET) {
                setMethod("GET", ((Http.GET) annotation).value(), false);
            } else if (annotation instanceof Http.POST) {
                setMethod("POST", ((Http.POST) annotation).value(), true);
            } else if (annotation instanceof Http.Multipart) {
                isMultipart = true;
            } else if (annotation instanceof Http.FormUrlEncoded) {
                isFormEncoded = true;
            }
        }
        if (this.httpMethod == null) throw error("HTTP method annotation is required (e.g., @GET, @POST, etc.).");
        // Unlike retrofit, a form-encoded method may lack @Field and a multipart one @Part.
        if ((isMultipart || isFormEncoded) && !hasBody) throw error("Multipart and FormUrlEncoded need a method with a body (e.g., @POST).");
        Annotation[][] annotations = method.getParameterAnnotations();
        parameters = new ParameterHandler[annotations.length];
        for (int i = 0; i < annotations.length; i++) parameters[i] = parameterHandler(i, annotations[i]);
    }

    private void setMethod(String httpMethod, String relativeUrl, boolean hasBody) {
        if (this.httpMethod != null) throw error("Only one HTTP method is allowed. Found: " + this.httpMethod + " and " + httpMethod + ".");
        this.httpMethod = httpMethod;
        this.relativeUrl = relativeUrl;
        this.hasBody = hasBody;
    }

    private ParameterHandler parameterHandler(int index, Annotation[] annotations) {
        // The first recognized annotation wins, while retrofit rejects a parameter with several.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Http.HeaderMap) return new RequestParamHandler(method, index, 0);
            if (annotation instanceof Http.Url) return new RequestParamHandler(method, index, 1);
            if (annotation instanceof Http.Path) return named(ParameterHandler.Annotated.PATH, ((Http.Path) annotation).value());
            if (annotation instanceof Http.Query) return named(ParameterHandler.Annotated.QUERY, ((Http.Query) annotation).value());
            if (annotation instanceof Http.QueryMap) return named(ParameterHandler.Annotated.QUERY_MAP, null);
            if (annotation instanceof Http.Header) return named(ParameterHandler.Annotated.HEADER, ((Http.Header) annotation).value());
            if (annotation instanceof Http.Field || annotation instanceof Http.FieldMap) {
                if (!isFormEncoded) throw error("@Field parameters can only be used with form encoding. (parameter #" + (index + 1) + ")");
                return annotation instanceof Http.Field
                        ? named(ParameterHandler.Annotated.FIELD, ((Http.Field) annotation).value())
                        : named(ParameterHandler.Annotated.FIELD_MAP, null);
            }
            if (annotation instanceof Http.Part) {
                if (!isMultipart) throw error("@Part parameters can only be used with multipart encoding. (parameter #" + (index + 1) + ")");
                String partName = ((Http.Part) annotation).value();
                return partName.isEmpty() ? named(ParameterHandler.Annotated.PART_ANY, null)
                        : named(ParameterHandler.Annotated.PART, partName);
            }
            // A GET may take @Body, as may several parameters, while retrofit rejects both.
            if (annotation instanceof Http.Body) {
                if (isMultipart || isFormEncoded) throw error("@Body parameters cannot be used with form or multi-part encoding. (parameter #" + (index + 1) + ")");
                return named(ParameterHandler.Annotated.BODY, null);
            }
        }
        throw error("No Retrofit annotation found. (parameter #" + (index + 1) + ")");
    }

    private static ParameterHandler named(int kind, String name) {
        return new ParameterHandler.Annotated(kind, name);
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + "\n    for method " + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }

    public EndpointSpec build() {
        return new EndpointSpec(this);
    }
}
