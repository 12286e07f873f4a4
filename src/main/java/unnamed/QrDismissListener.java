package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * On dismiss, clears the pending list, cancels the pad's pending work and detaches it from the
 * fragment.
 */
public final class QrDismissListener implements DialogInterface.OnDismissListener {
    public final QrFragment owner;
    public final ArrayList pendingList;
    public final PinPadView pad;

    public QrDismissListener(QrFragment owner, ArrayList pendingList, PinPadView pinPadView) {
        this.owner = owner;
        this.pendingList = pendingList;
        this.pad = pinPadView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        FragmentBase.cancelAll(pendingList);
        PinPadView pinPadView = pad;
        pinPadView.cancelPending();
        QrFragment qrfragment = owner;
        // Clears the slot only if it still holds this pad, so a newer pad is left alone.
        if (qrfragment.activePad == pinPadView) {
            qrfragment.activePad = null;
        }
    }

}
