// Stand-in for retrofit ParameterHandler: puts one argument of a service method into the request.
// RequestParamHandler covers @HeaderMap and @Url; Annotated covers the other annotations.
package unnamed;

import java.util.Map;

public abstract class ParameterHandler {

    public abstract void apply(RequestBuilder builder, Object value);

    public static final class Annotated extends ParameterHandler {
        public static final int PATH = 0, QUERY = 1, QUERY_MAP = 2, HEADER = 3, FIELD = 4, FIELD_MAP = 5,
                PART = 6, PART_ANY = 7, BODY = 8;
        private static final MediaType JSON = MediaTypeParser.parse("application/json; charset=UTF-8");
        private static final MediaType TEXT = MediaTypeParser.parse("text/plain; charset=UTF-8");

        public final int kind;
        /** The annotation's name; unused for the map, any-part and body kinds. */
        public final String name;

        public Annotated(int kind, String name) {
            this.kind = kind;
            this.name = name;
        }

        @Override
        public void apply(RequestBuilder builder, Object value) {
            if (value == null) {
                // Only a path or a body must be present; other null values are left out.
                if (kind == PATH) throw new IllegalArgumentException("Path parameter \"" + name + "\" value must not be null.");
                if (kind == BODY) throw new IllegalArgumentException("Body parameter value must not be null.");
                return;
            }
            switch (kind) {
                case PATH:
                    builder.addPathParam(name, value.toString());
                    return;
                case QUERY:
                    if (value instanceof Iterable) {
                        for (Object item : (Iterable<?>) value) if (item != null) builder.addQueryParam(name, item.toString());
                    } else {
                        builder.addQueryParam(name, value.toString());
                    }
                    return;
                case HEADER:
                    builder.headersBuilder.add(name, value.toString());
                    return;
                case FIELD:
                    builder.addFormField(name, value.toString());
                    return;
                case QUERY_MAP:
                case FIELD_MAP:
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                        // A null map, or a map entry whose value is null, is skipped here;
                        // retrofit's QueryMap and FieldMap handlers throw for a null map and for a
                        // null key or value.
                        if (entry.getValue() == null) continue;
                        if (kind == QUERY_MAP) builder.addQueryParam(entry.getKey().toString(), entry.getValue().toString());
                        else builder.addFormField(entry.getKey().toString(), entry.getValue().toString());
                    }
                    return;
                case PART:
                    RequestBody part = value instanceof RequestBody ? (RequestBody) value
                            : StringRequestBody.createFromString(value.toString(), TEXT);
                    builder.addPart(MultipartPart.formData(name, part));
                    return;
                case PART_ANY:
                    builder.addPart((MultipartPart) value);
                    return;
                default:
                    // A RequestBody goes out as it is; anything else as JSON.
                    if (value instanceof RequestBody) {
                        builder.body = (RequestBody) value;
                    } else {
                        String json = value instanceof JsonElement ? value.toString() : Gson.DEFAULT.toJson(value);
                        builder.body = StringRequestBody.createFromString(json, JSON);
                    }
            }
        }
    }
}
