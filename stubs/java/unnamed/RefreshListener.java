// Stand-in for SwipeRefreshLayout.OnRefreshListener: told when a swipe asks for a refresh.
package unnamed;

public interface RefreshListener {
    void onRefresh();
}
