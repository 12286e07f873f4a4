// Stand-in for gson TypeAdapter: reads one Java value from JSON and writes it back.
package unnamed;

public abstract class TypeAdapter {
    public abstract Object read(JsonReader in);

    public abstract void write(JsonWriter out, Object value);
}
