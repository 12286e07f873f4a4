// Stand-in for the datatransport scheduler factory; its value is the factory holding its
// providers.
package unnamed;

public final class TaskScheduler implements Provider {
    public Provider baseProvider;
    public Provider taskProvider;
    public CompositeProvider compositeProvider;
    public Provider cacheProvider;
    public Provider auxiliaryProvider;

    public TaskScheduler(int kind) {
    }

    @Override
    public Object get() {
        return this;
    }
}
