// Stand-in for retrofit Converter.Factory; kind 1 is the built-in set HandlerProvider lists:
// reply bodies become JSON trees (JsonElement and its subtypes), text, the raw body or nothing.
package unnamed;

import java.lang.reflect.Type;

public final class ConverterProvider {
    public ConverterProvider(int kind) {
    }

    /** The converter for a reply body of type, or null when this factory has none. */
    public ResponseConverter responseBodyConverter(Type type) {
        if (type == HttpResponseBody.class) return body -> body;
        if (type == Void.class) return body -> null;
        if (type == String.class) return HttpResponseBody::string;
        if (type instanceof Class && JsonElement.class.isAssignableFrom((Class<?>) type)) {
            Class<?> expected = (Class<?>) type;
            return body -> {
                JsonElement element = JsonElement.parse(body.string());
                if (!expected.isInstance(element)) {
                    throw new JsonException("Expected " + expected.getSimpleName() + " but was " + element);
                }
                return element;
            };
        }
        return null;
    }
}
