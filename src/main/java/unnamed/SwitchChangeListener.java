/*
 * Reacts to the profile fingerprint switch by the checked value. Off acts at once: the stored key
 * is cleared, a toast shows and the fragment redraws its state. On opens a PIN sheet whose pad
 * hands the PIN to TranslateCallback; fragment.pinSheet holds that sheet, and its dismiss handler
 * always ends in refreshFingerprintState, so the switch follows what is stored.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.customer.basmalah.R;

import java.util.ArrayList;

/**
 * Profile fingerprint switch (kind 1). Turning it on asks for the PIN on a sheet, which the server
 * checks before the fingerprint seals it (TranslateCallback, PinVerifyCallback); turning it off
 * drops the stored PIN and key.
 */
public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ProfileFragment fragment;

    public SwitchChangeListener(int kind, ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Changes while suppressSwitchEvents is true, or after the fragment detaches, are ignored
        // entirely.
        if (fragment.suppressSwitchEvents || !fragment.isAdded()) return;
        Context context = fragment.requireContext();
        // Turning off needs no PIN.
        if (!checked) {
            ToastUtils.clearFingerprintKey(context);
            ToastUtils.showToast(context, "Masuk dengan sidik jari dimatikan");
            fragment.refreshFingerprintState();
            return;
        }
        // The switch already reads on here; with a sheet already showing nothing new opens, and
        // that sheet's dismissal redraws the switch.
        if (fragment.pinSheet != null && fragment.pinSheet.isShowing()) return;
        View form = LayoutInflater.from(context).inflate(R.layout.sheet_pin, null, false);
        ((TextView) form.findViewById(R.id.txtSheetTitle)).setText("Konfirmasi PIN untuk sidik jari");
        TextView status = form.findViewById(R.id.txtPinStatus);
        PinPadView pad = new PinPadView(context, (LinearLayout) form.findViewById(R.id.pinDots),
                (GridLayout) form.findViewById(R.id.pinKeypad), form.findViewById(R.id.btnPinDelete), PinPadView.DOT);
        BottomSheetDialog sheet = new BottomSheetDialog(context);
        sheet.setContentView(form);
        pad.lengthListener = length -> {
            // A typed digit hides the previous error; an empty pad leaves it.
            if (length > 0) CacheUtils.hideStatus(status);
        };
        pad.listener = new TranslateCallback(fragment, sheet, form, pad, status);
        // Each sheet gets its own empty animator list for the cleanup to work on.
        PinSheetDismissListener cleanup = new PinSheetDismissListener(fragment, new ArrayList<>(), pad, sheet);
        // Whatever ends the sheet, the switch shows the stored state again.
        sheet.setOnDismissListener(dialog -> {
            cleanup.onDismiss(dialog);
            if (fragment.isAdded()) fragment.refreshFingerprintState();
        });
        // Stored so the check above sees an open sheet.
        fragment.pinSheet = sheet;
        sheet.show();
        pad.animateEntrance();
    }
}
