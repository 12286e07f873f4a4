package unnamed;

// ---------------------------------------------------------------------------
// PopupController — interface
// ---------------------------------------------------------------------------

/**
 * Controller interface for a popup UI element.
 */
public interface PopupController {

	/**
	 * Returns the current content of the popup.
	 *
	 * @return the popup content
	 */
	PopupContent getContent();

	/**
	 * Checks whether the popup is currently visible.
	 *
	 * @return {@code true} if the popup is visible; {@code false} otherwise
	 */
	boolean isShowing();

	/**
	 * Shows the popup.
	 */
	void show();

	/**
	 * Dismisses the popup.
	 */
	void dismiss();
}
