// Stand-in for the datatransport dagger factories: 27 is InstanceFactory (value is the instance
// itself); other kinds give the value of their source provider (value is that source).
package unnamed;

public final class ProviderFactory implements Provider {
    public final int kind;
    public final Object value;

    public ProviderFactory(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object get() {
        return kind == 27 ? value : Providers.resolve(value);
    }
}
