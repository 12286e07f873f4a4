/*
 * Cleans up after a PIN bottom sheet is dismissed. It cancels and clears the animator list,
 * cancels the pad's pending work, and detaches the sheet from the profile fragment.
 */
package unnamed;

import android.animation.Animator;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Iterator;

public final class PinSheetDismissListener implements DialogInterface.OnDismissListener {
    public final ProfileFragment fragment;
    public final ArrayList animators;
    public final PinPadView pad;
    public final BottomSheetDialog sheet;

    public PinSheetDismissListener(ProfileFragment fragment, ArrayList animators, PinPadView pad, BottomSheetDialog sheet) {
        this.fragment = fragment;
        this.animators = animators;
        this.pad = pad;
        this.sheet = sheet;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Iterator it = this.animators.iterator();
        while (it.hasNext()) {
            ((Animator) it.next()).cancel();
        }
        // The list object is passed in from outside, so clearing it empties it for every holder of
        // the same list.
        this.animators.clear();
        this.pad.cancelPending();
        ProfileFragment host = this.fragment;
        // The field is cleared only if it still refers to this sheet, so a newer sheet opened in
        // the meantime is kept.
        if (host.pinSheet == this.sheet) {
            host.pinSheet = null;
        }
    }
}
