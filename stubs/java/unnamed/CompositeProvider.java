// Stand-in for a datatransport dagger factory over three providers; its value is the factory
// holding them.
package unnamed;

public final class CompositeProvider implements Provider {
    public CompositeProvider(Object first, Object second, Object third, int kind) {
    }

    @Override
    public Object get() {
        return this;
    }
}
