// Stand-in for gson ObjectTypeAdapter: reads any JSON as plain Java values (LinkedHashMap,
// ArrayList, String, Number, Boolean, null) and writes an Object by its runtime type.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ObjectValueAdapter extends TypeAdapter {
    public final Gson gson;
    /** ObjectAdapterFactory's value, used as gson's number policy: 0 reads numbers as Double, other values as Long when integral. */
    public final int depth;

    public ObjectValueAdapter(Gson gson, int depth) {
        this.gson = gson;
        this.depth = depth;
    }

    @Override
    public Object read(JsonReader in) {
        switch (in.peek()) {
            case JsonReader.BEGIN_ARRAY: {
                ArrayList<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) list.add(read(in));
                in.endArray();
                return list;
            }
            case JsonReader.BEGIN_OBJECT: {
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                in.beginObject();
                while (in.hasNext()) map.put(in.nextName(), read(in));
                in.endObject();
                return map;
            }
            case JsonReader.STRING:
                return in.nextString();
            case JsonReader.NUMBER: {
                double value = in.nextDouble();
                return depth != 0 && value == Math.rint(value) && Math.abs(value) < 9.0E18 ? (Object) (long) value : (Object) value;
            }
            case JsonReader.BOOLEAN:
                return in.nextBoolean();
            case JsonReader.NULL:
                in.nextNull();
                return null;
            default:
                throw in.unexpectedTokenError("a value");
        }
    }

    @Override
    public void write(JsonWriter out, Object value) {
        if (value == null) {
            out.nullValue();
            return;
        }
        TypeAdapter adapter = gson.getAdapter(new TypeToken(value.getClass()));
        if (adapter instanceof ObjectValueAdapter) {
            // a bare Object has no fields
            out.beginObject();
            out.endObject();
        } else {
            adapter.write(out, value);
        }
    }
}
