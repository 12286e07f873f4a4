// Stand-in for the datatransport WorkInitializer factory over its seven providers; its value is
// the factory itself.
package unnamed;

public final class SetupFactory implements Provider {
    public SetupFactory(Object context, Object store, Object scheduler, Object backends, Object executor,
            Object guard, Object clock) {
    }

    /**
     * The library factory builds a WorkInitializer from its providers; this one ignores them.
     */
    @Override
    public Object get() {
        return this;
    }
}
