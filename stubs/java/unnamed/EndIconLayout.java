// Stand-in for material's EndCompoundLayout (a text field's end icon area): it listens for touch
// exploration through touchCallback while attached (see AttachStateListener type 1).
package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

public class EndIconLayout extends LinearLayout {
    public final AccessibilityManager accessibilityManager;
    public TouchExplorationCallback touchCallback;

    public EndIconLayout(Context context) {
        super(context);
        accessibilityManager = context.getSystemService(AccessibilityManager.class);
        addOnAttachStateChangeListener(new AttachStateListener(1, this));
    }
}
