// Stand-in for a datatransport dagger factory over three providers; its value is the factory
// holding them.
package unnamed;

public final class CompositeProvider implements Provider {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public CompositeProvider(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return this;
    }
}
