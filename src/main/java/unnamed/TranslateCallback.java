/*
 * Reacts to a completed PIN entry by putting the pad into a busy, pulsing state. It then passes
 * the normalized digits to the host fragment for verification, along with the dialog and views it
 * will update.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;


public final class TranslateCallback implements PinEntryListener {

    public final ProfileFragment host;
    public final BottomSheetDialog context;
    public final View anchorView;
    public final PinPadView panel;
    public final TextView output;

    public TranslateCallback(ProfileFragment host, BottomSheetDialog context, View anchorView, PinPadView panel, TextView output) {
        this.host = host;
        this.context = context;
        this.anchorView = anchorView;
        this.panel = panel;
        this.output = output;
    }

    @Override
    public final void onPinEntered(String pin) {
        PinPadView panel = this.panel;
        panel.setBusy(true);
        panel.startPulse();
        String digits = ToastUtils.normalizeInput(pin);
        // The pad is marked busy before verification starts, so it already shows the waiting state
        // when the host's handling begins.
        host.sendPinVerification(digits, context, anchorView, panel, output, 0);
    }
}
