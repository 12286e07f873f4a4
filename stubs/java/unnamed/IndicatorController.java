// Stand-in for material's IndicatorViewController: which caption a text field shows (shownState:
// 0 none, 1 error, 2 helper), its error text view and the running caption animation.
package unnamed;

import android.animation.Animator;
import android.widget.TextView;

public final class IndicatorController {
    public final TextView errorView;
    public int shownState;
    public Animator animator;

    public IndicatorController(TextView errorView) {
        this.errorView = errorView;
    }
}
