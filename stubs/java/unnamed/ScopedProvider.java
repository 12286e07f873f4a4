// Stand-in for a datatransport dagger scoped factory: the value of its source, made once.
package unnamed;

public final class ScopedProvider implements Provider {
    private final Provider value;

    public ScopedProvider(Object source, int kind) {
        this.value = Providers.provide(source);
    }

    @Override
    public Object get() {
        return value.get();
    }
}
