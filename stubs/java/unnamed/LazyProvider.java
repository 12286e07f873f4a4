// Stand-in for dagger Lazy: makes its value on first get() and keeps it.
package unnamed;

public final class LazyProvider implements Provider {
    private final Provider value;

    public LazyProvider(Object source) {
        this.value = Providers.provide(source);
    }

    @Override
    public Object get() {
        return value.get();
    }
}
