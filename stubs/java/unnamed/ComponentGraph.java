// Stand-in for the datatransport dagger component: the graph's providers.
package unnamed;

public final class ComponentGraph {
    public Provider baseProvider;
    public ProviderFactory contextProvider;
    public Provider taskProvider;
    public ScopedProvider dispatchProvider;
    public Provider cacheProvider;
    public Provider rootProvider;
}
