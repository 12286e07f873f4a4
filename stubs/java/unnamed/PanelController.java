// Stand-in for a library panel whose open state a posted task sets: an open panel is shown, a
// closed one hidden.
package unnamed;

import android.view.View;

public final class PanelController {
    public final View panel;

    public PanelController(View panel) {
        this.panel = panel;
    }

    public void setState(boolean open) {
        panel.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
