// Stand-in for gson JsonElement: a node of a JSON tree. toString() is the compact JSON text.
package unnamed;

public abstract class JsonElement {

    public abstract JsonElement deepCopy();

    /** Writes this node as JSON. */
    public abstract void write(JsonWriter out);

    public JsonObjectWrapper getAsJsonObject() {
        if (this instanceof JsonObjectWrapper) return (JsonObjectWrapper) this;
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    public JsonArray getAsJsonArray() {
        if (this instanceof JsonArray) return (JsonArray) this;
        throw new IllegalStateException("Not a JSON Array: " + this);
    }

    public JsonPrimitive getAsJsonPrimitive() {
        if (this instanceof JsonPrimitive) return (JsonPrimitive) this;
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public long getAsLong() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public boolean getAsBoolean() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        write(new JsonWriter(out));
        return out.toString();
    }

    /** Parses one JSON document; JsonException when it is not valid JSON. */
    public static JsonElement parse(String json) {
        JsonReader reader = new JsonReader(json);
        JsonElement element = read(reader);
        // This check runs even when the document is null, whereas gson skips the leftover check
        // for a JsonNull result.
        if (reader.peek() != JsonReader.END_DOCUMENT) throw new JsonException("Did not consume the entire document.");
        return element;
    }

    /** Reads the next value of reader as a tree; integral numbers become Long, others BigDecimal. */
    public static JsonElement read(JsonReader in) {
        switch (in.peek()) {
            case JsonReader.BEGIN_ARRAY: {
                JsonArray array = new JsonArray();
                in.beginArray();
                while (in.hasNext()) array.add(read(in));
                in.endArray();
                return array;
            }
            case JsonReader.BEGIN_OBJECT: {
                JsonObjectWrapper object = new JsonObjectWrapper();
                in.beginObject();
                while (in.hasNext()) object.add(in.nextName(), read(in));
                in.endObject();
                return object;
            }
            case JsonReader.STRING:
                return new JsonPrimitive(in.nextString());
            // gson keeps the number text as a LazilyParsedNumber; here text that Long.parseLong
            // accepts becomes a Long, and anything else, such as 1.5, 1e3 or a value beyond Long's
            // range, becomes a BigDecimal.
            case JsonReader.NUMBER: {
                String text = in.nextString();
                try {
                    return new JsonPrimitive(Long.parseLong(text));
                } catch (NumberFormatException e) {
                    return new JsonPrimitive(new java.math.BigDecimal(text));
                }
            }
            case JsonReader.BOOLEAN:
                return new JsonPrimitive(in.nextBoolean());
            case JsonReader.NULL:
                in.nextNull();
                return JsonNull.INSTANCE;
            default:
                throw in.unexpectedTokenError("a value");
        }
    }
}
