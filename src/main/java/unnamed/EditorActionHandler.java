package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.customer.basmalah.NewsActivity;
import com.customer.basmalah.RegisterActivity;

/**
 * Keyboard actions: kind 2 searches the news with the typed query at once, kind 3 (the last
 * register field) submits the form.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Object activity;
    public final int kind;

    public EditorActionHandler(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        InputMethodManager ime = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (ime != null) ime.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (kind == 2) {
            NewsActivity news = (NewsActivity) activity;
            news.handler.removeCallbacks(news.delayedTask);
            news.searchQuery = view.getText().toString().trim();
            news.loadNews();
        } else {
            ((RegisterActivity) activity).submit();
        }
        return true;
    }
}
