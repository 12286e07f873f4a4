// Stand-in for androidx's AccessibilityViewCommand: an accessibility action performed on a view;
// true when it was handled.
package unnamed;

import android.view.View;

public interface ViewAction {
    boolean handleViewAction(View view);
}
