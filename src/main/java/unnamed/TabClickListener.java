package unnamed;

import android.view.View;

/**
 * History segments: kind 0 point mutations, kind 1 shopping.
 */
public final class TabClickListener implements View.OnClickListener {
    public final HistoryFragment fragment;
    public final int kind;

    public TabClickListener(HistoryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        fragment.setFilter(kind == 0 ? "point" : "shopping");
    }
}
