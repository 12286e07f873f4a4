package unnamed;

import com.customer.basmalah.NewsActivity;

/**
 * Pull to refresh on the news list: refresh reloads, and the list says whether it can still
 * scroll up before the refresh gesture takes over.
 */
public final class NewsRefreshHandler implements RefreshListener, ScrollChildChecker {
    public final NewsActivity activity;

    public NewsRefreshHandler(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadNews();
    }

    @Override
    public boolean canChildScrollUp() {
        // -1 asks about upward scrolling. While newsList is unset, the refresh gesture is free to
        // start.
        return activity.newsList != null && activity.newsList.canScrollVertically(-1);
    }
}
