// Stand-in for androidx's saved-state handles supplier: makes the entries map for an owner.
package unnamed;

public final class ValueSupplier {
    public final int kind;
    public final StoreOwner owner;

    public ValueSupplier(int kind, StoreOwner owner) {
        this.kind = kind;
        this.owner = owner;
    }

    public Object get() {
        return new SavedStateRegistryMap();
    }
}
