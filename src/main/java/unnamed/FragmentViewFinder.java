/*
 * Finds views for a fragment by asking the parent fragment when it is ready, falling back to the
 * owner's dialog, and returning null when neither applies. It reports itself ready when the host
 * is ready or the owner has dialogRetained set.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class FragmentViewFinder extends FragmentBase {

    public final FragmentHost owner;
    public final ParentFragment host;

    public FragmentViewFinder(FragmentHost owner, ParentFragment host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public final View findViewById(int id) {
        ParentFragment host = this.host;
        if (host.isHostReady()) {
            return host.findViewById(id);
        }
        Dialog dialog = owner.dialog;
        if (dialog != null) {
            return dialog.findViewById(id);
        }
        return null;
    }

    @Override
    public final boolean isHostReady() {
        return host.isHostReady() || owner.dialogRetained;
    }
}
