// Stand-in for kotlinx.coroutines' MissingMainCoroutineDispatcher: the Main dispatcher when none is
// set up; using it fails.
package unnamed;

public final class DispatcherPlaceholder extends DispatcherBase {
    public static final DispatcherPlaceholder instance = new DispatcherPlaceholder();

    private DispatcherPlaceholder() {
        super(block -> {
            throw new IllegalStateException("Module with the Main dispatcher is missing.");
        });
    }
}
