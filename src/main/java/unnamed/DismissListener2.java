package unnamed;

import android.animation.Animator;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Iterator;

public final class DismissListener2 implements DialogInterface.OnDismissListener {
    public final ProfileFragment dialog;
    public final ArrayList animators;
    public final PinPadView owner;
    public final BottomSheetDialog pending;

    public DismissListener2(ProfileFragment fragment, ArrayList animators, PinPadView owner, BottomSheetDialog sheet) {
        this.dialog = fragment;
        this.animators = animators;
        this.owner = owner;
        this.pending = sheet;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancels every animator and empties the list so none keeps running after dismissal.
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            ((Animator) it.next()).cancel();
        }
        this.animators.clear();
        this.owner.cancelPending();
        ProfileFragment host = this.dialog;
        // Clears the host's reference only if it still points at this sheet, so a newer sheet is
        // kept.
        if (host.pinSheet == this.pending) {
            host.pinSheet = null;
        }
    }
}
