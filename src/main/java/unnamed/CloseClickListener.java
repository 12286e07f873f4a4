package unnamed;

import android.view.View;

/**
 * "Nanti saja" (kind 0) and the close button (kind 1) of the sign-in choice dialog.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final DialogCloser closer;

    public CloseClickListener(DialogCloser closer, int kind) {
        this.closer = closer;
    }

    @Override
    public final void onClick(View view) {
        // Both kinds close the dialog the same way.
        closer.run();
    }
}
