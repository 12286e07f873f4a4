package unnamed;

import android.view.View;

// Stand-in for a library panel whose open state a posted task sets: an open panel is shown, a
// closed one hidden.
public final class PanelController {
    public final View panel;
    public boolean open;

    public PanelController(View panel) {
        this.panel = panel;
    }

    public void setState(boolean open) {
        this.open = open;
        panel.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
