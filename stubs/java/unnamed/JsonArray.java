// Stand-in for gson JsonArray: an ordered list of JSON values.
package unnamed;

import java.util.ArrayList;

public final class JsonArray extends JsonElement {
    public final ArrayList<JsonElement> elements = new ArrayList<>();

    /** A null element is stored as JsonNull. */
    public void add(JsonElement element) {
        elements.add(element != null ? element : JsonNull.INSTANCE);
    }

    @Override
    public JsonArray deepCopy() {
        JsonArray copy = new JsonArray();
        for (JsonElement element : elements) copy.add(element.deepCopy());
        return copy;
    }

    @Override
    public void write(JsonWriter out) {
        out.beginArray();
        for (JsonElement element : elements) element.write(out);
        out.endArray();
    }
}
