// Stand-in for material's DropdownMenuEndIconDelegate: follows whether the dropdown's popup is
// showing. The text field is marked activated while it is, so its end arrow can flip.
package unnamed;

import android.widget.AutoCompleteTextView;

public final class DropdownController {
    public final AutoCompleteTextView textView;
    public boolean popupShown;

    public DropdownController(AutoCompleteTextView textView) {
        this.textView = textView;
    }

    public void setPopupShown(boolean shown) {
        if (popupShown != shown) {
            popupShown = shown;
            textView.setActivated(shown);
        }
    }
}
