package unnamed;

// Stand-in for RecyclerView.AdapterDataObserver: told when an adapter's data changes.
public abstract class AdapterDataObserver {
    public void onChanged() {
    }
}
