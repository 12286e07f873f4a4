// Stand-in for material's SwipeDismissBehavior.OnDismissListener (and the font-callback owner that
// shares its name): target is what it acts for; a view swiped away is removed from its parent.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ActionHandler {
    public final Object target;

    public ActionHandler(Object target) {
        this.target = target;
    }

    public void onViewDismissed(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
