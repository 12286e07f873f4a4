// Stand-in for gson ReflectiveTypeAdapterFactory.Adapter: reads a JSON object into a new instance
// field by field, and writes an instance's fields as an object.
package unnamed;

import java.util.Map;

public abstract class ReflectiveTypeAdapter extends TypeAdapter {
    /** entries: JSON name (and alternates) to BoundField; items: the BoundFields to write. */
    public final ContentSnapshot boundFields;

    public ReflectiveTypeAdapter(ContentSnapshot boundFields) {
        this.boundFields = boundFields;
    }

    public abstract Object createInstance();

    public abstract Object copyValue(Object value);

    public abstract void readIntoField(Object instance, JsonReader reader, BoundField field) throws IllegalAccessException;

    @Override
    public Object read(JsonReader in) {
        if (in.peek() == JsonReader.NULL) {
            in.nextNull();
            return null;
        }
        Object instance = createInstance();
        Map<?, ?> fields = boundFields.entries;
        // An IllegalStateException from the reader escapes as it is here; gson wraps it in
        // JsonSyntaxException.
        try {
            in.beginObject();
            while (in.hasNext()) {
                BoundField field = (BoundField) fields.get(in.nextName());
                if (field == null) in.skipValue();
                else readIntoField(instance, in, field);
            }
            in.endObject();
        } catch (IllegalAccessException e) {
            throw new JsonException("Cannot set field: " + e.getMessage(), e);
        }
        return copyValue(instance);
    }

    @Override
    public void write(JsonWriter out, Object value) {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        try {
            for (Object item : boundFields.items) {
                BoundField field = (BoundField) item;
                out.name(field.name);
                field.adapter.write(out, field.field.get(value));
            }
        } catch (IllegalAccessException e) {
            throw new JsonException("Cannot read field: " + e.getMessage(), e);
        }
        out.endObject();
    }
}
