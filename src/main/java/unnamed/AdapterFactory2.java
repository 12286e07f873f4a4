package unnamed;

public final class AdapterFactory2 implements AdapterFactory {
    public final int depth;

    public AdapterFactory2(int depth) {
        this.depth = depth;
    }

    @Override
    public final TypeAdapter create(Gson jsonEngine, TypeToken typeKey) {
        // Matches only the exact Object raw type, returning null for every other type including
        // subclasses. The depth is passed to each adapter.
        if (typeKey.rawType == Object.class) {
            return new ObjectValueAdapter(jsonEngine, this.depth);
        }
        return null;
    }
}
