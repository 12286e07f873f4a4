package unnamed;

import android.view.View;

import com.customer.basmalah.NewsActivity;

/**
 * NewsActivity clicks: 0 the retry button, 1 clears the search field, 2 the snackbar's retry.
 */
public final class NewsClickListener implements View.OnClickListener {
    public final NewsActivity activity;
    public final int kind;

    public NewsClickListener(NewsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1:
                // The text watcher sees the empty text and reloads the unfiltered list.
                activity.searchInput.setText("");
                return;
            // The snackbar retry turns the spinner on itself, because no pull gesture has started
            // one.
            case 2:
                activity.refreshLayout.setRefreshing(true);
                activity.loadNews();
                return;
            // Kind 0 and any unknown kind reload without touching the spinner.
            default:
                activity.loadNews();
                return;
        }
    }
}
