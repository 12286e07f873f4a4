// Stand-in for androidx's saved-state handles supplier: makes the entries map for an owner.
package unnamed;

public final class ValueSupplier {
    public ValueSupplier(int kind, StoreOwner owner) {
    }

    public Object get() {
        return new SavedStateRegistryMap();
    }
}
