// Stand-in for gson JsonReaderInternalAccess: the hook that lets a map adapter read a property
// name as a value (MultiTypeAdapter does the promotion itself through JsonReader.peeked).
package unnamed;

public final class JsonCompat {
    public static final JsonCompat INSTANCE = new JsonCompat();

    private JsonCompat() {
    }
}
