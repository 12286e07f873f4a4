// Stand-in for kotlin's lazy: the supplier runs once, on the first get.
package unnamed;

public final class LazyValue {
    public ValueSupplier supplier;
    public Object value;

    public LazyValue(ValueSupplier supplier) {
        this.supplier = supplier;
    }

    /**
     * Unsynchronized, unlike kotlin's default lazy.
     */
    public Object get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
