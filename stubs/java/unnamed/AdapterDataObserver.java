// Stand-in for RecyclerView.AdapterDataObserver: told when an adapter's data changes.
package unnamed;

public abstract class AdapterDataObserver {
    public void onChanged() {
    }
}
