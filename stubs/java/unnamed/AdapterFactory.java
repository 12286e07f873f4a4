// Stand-in for gson TypeAdapterFactory: the adapter for a type, or null for types it does not handle.
package unnamed;

public interface AdapterFactory {
    TypeAdapter create(Gson gson, TypeToken type);
}
