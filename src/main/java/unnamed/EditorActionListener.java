package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

/**
 * On the IME search action, a result list with a single item selects that item directly.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final SearchablePickerDialog owner;
    public final ListView listView;
    public EditorActionListener(SearchablePickerDialog owner, ListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent kEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && owner.adapter.getCount() == 1) {
            listView.performItemClick(null, 0, 0L);
        }
        // The search action is always consumed, even when no item is picked; other actions pass on
        // to default handling.
        return actionId == EditorInfo.IME_ACTION_SEARCH;
    }

}
