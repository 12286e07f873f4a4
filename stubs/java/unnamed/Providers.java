// Stand-in for dagger DoubleCheck.provider: a provider that makes its value once and then keeps
// it. The source is a Provider, an InstanceProvider, or the value itself.
package unnamed;

public final class Providers {
    public static Provider provide(Object source) {
        return new Provider() {
            private Object value;
            private boolean made;

            @Override
            public synchronized Object get() {
                if (!made) {
                    value = resolve(source);
                    made = true;
                }
                return value;
            }
        };
    }

    /** The value behind a provider-like source. */
    public static Object resolve(Object source) {
        if (source instanceof Provider) return ((Provider) source).get();
        if (source instanceof InstanceProvider) return ((InstanceProvider) source).get();
        return source;
    }
}
