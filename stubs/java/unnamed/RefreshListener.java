package unnamed;

// Stand-in for SwipeRefreshLayout.OnRefreshListener: told when a swipe asks for a refresh.
public interface RefreshListener {
    void onRefresh();
}
