package unnamed;

/**
 * Gson factory for values declared as plain Object.
 */
public final class ObjectAdapterFactory implements AdapterFactory {
    public final int numberPolicy;

    public ObjectAdapterFactory(int numberPolicy) {
        this.numberPolicy = numberPolicy;
    }

    @Override
    public final TypeAdapter create(Gson jsonEngine, TypeToken typeKey) {
        // Matches only the exact Object raw type, returning null for every other type including
        // subclasses. The number policy is passed to each adapter.
        if (typeKey.rawType == Object.class) {
            return new ObjectValueAdapter(jsonEngine, this.numberPolicy);
        }
        // null lets Gson ask the next factory for this type.
        return null;
    }
}
