// Stand-in for androidx FragmentViewLifecycleOwner: made with a fragment's view.
package unnamed;

public final class FragmentViewOwner {
    public final SavedStateOwner savedStateController = new SavedStateOwner();
}
