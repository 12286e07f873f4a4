// Stand-in for gson JsonNull: the JSON null.
package unnamed;

public final class JsonNull extends JsonElement {
    public static final JsonNull INSTANCE = new JsonNull();

    private JsonNull() {
    }

    @Override
    public JsonNull deepCopy() {
        return this;
    }

    @Override
    public void write(JsonWriter out) {
        out.nullValue();
    }
}
