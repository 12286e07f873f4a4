// Stand-in for androidx ViewCompat's performReceiveContent.
package unnamed;

import android.content.ClipData;
import android.text.Editable;
import android.text.Selection;
import android.view.ContentInfo;
import android.view.View;
import android.widget.TextView;

public final class ViewTagStore {
    // Hands dropped content to the view: a platform ContentInfo from API 31, else the clip's text
    // goes in at a text view's caret.
    public static void setReceiveContent(View view, Object content) {
        if (content instanceof ContentInfo) {
            view.performReceiveContent((ContentInfo) content);
        } else if (content instanceof LegacyContentInfoBuilder && view instanceof TextView
                && ((TextView) view).getText() instanceof Editable) {
            ClipData clip = ((LegacyContentInfoBuilder) content).clip;
            Editable text = (Editable) ((TextView) view).getText();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                int at = Math.max(0, Selection.getSelectionEnd(text));
                text.insert(at, clip.getItemAt(i).coerceToText(view.getContext()));
            }
        }
    }
}
