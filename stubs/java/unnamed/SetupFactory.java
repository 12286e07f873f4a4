// Stand-in for the datatransport WorkInitializer factory over its seven providers; its value is
// the factory holding them.
package unnamed;

public final class SetupFactory implements Provider {
    public final Object[] providers;

    public SetupFactory(Object context, Object store, Object scheduler, Object backends, Object executor,
            Object guard, Object clock) {
        this.providers = new Object[] {context, store, scheduler, backends, executor, guard, clock};
    }

    @Override
    public Object get() {
        return this;
    }
}
