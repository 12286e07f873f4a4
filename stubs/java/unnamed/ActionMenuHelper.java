// Stand-in for appcompat's ActionMenuPresenter: a toolbar's action items and its overflow popup.
package unnamed;

public final class ActionMenuHelper {
    public PopupController overflowPopup;

    public boolean isOverflowShowing() {
        return overflowPopup != null && overflowPopup.isShowing();
    }
}
