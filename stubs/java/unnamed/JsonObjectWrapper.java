// Stand-in for gson JsonObject: named JSON values in insertion order.
package unnamed;

import java.util.Map;

public final class JsonObjectWrapper extends JsonElement {
    public final MemberMap members = new MemberMap();

    /** A null value is stored as JsonNull. */
    public void add(String property, JsonElement value) {
        members.put(property, value != null ? value : JsonNull.INSTANCE);
    }

    public void addProperty(String property, String value) {
        add(property, value != null ? new JsonPrimitive(value) : null);
    }

    public void addProperty(String property, Number value) {
        add(property, value != null ? new JsonPrimitive(value) : null);
    }

    public void addProperty(String property, Boolean value) {
        add(property, value != null ? new JsonPrimitive(value) : null);
    }

    /** The member, or null when there is none. */
    public JsonElement get(String property) {
        return members.get(property);
    }

    public boolean has(String property) {
        return members.containsKey(property);
    }

    /** The member cast to JsonArray, as gson does (null when absent). */
    public JsonArray getAsJsonArray(String property) {
        return (JsonArray) members.get(property);
    }

    public JsonObjectWrapper getAsJsonObject(String property) {
        return (JsonObjectWrapper) members.get(property);
    }

    @Override
    public JsonObjectWrapper deepCopy() {
        JsonObjectWrapper copy = new JsonObjectWrapper();
        for (Map.Entry<String, JsonElement> entry : members.entrySet()) copy.add(entry.getKey(), entry.getValue().deepCopy());
        return copy;
    }

    @Override
    public void write(JsonWriter out) {
        out.beginObject();
        for (Map.Entry<String, JsonElement> entry : members.entrySet()) {
            out.name(entry.getKey());
            entry.getValue().write(out);
        }
        out.endObject();
    }
}
