/*
 * Reacts to a complete PIN by locking the keypad and starting its pulse. It then sends the stored
 * "phone" value (empty if missing) and the encoded PIN to the checkPin endpoint. QrPresenter
 * receives the result along with the fragment, keypad, label and view.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PinSubmitListener implements PinEntryListener {
    public final QrFragment fragment;
    public final PinPadView keypad;
    public final View view;
    public final TextView label;
    public PinSubmitListener(QrFragment fragment, PinPadView keypad, View view, TextView label) {
        this.fragment = fragment;
        this.keypad = keypad;
        this.view = view;
        this.label = label;
    }

    @Override
    public final void onPinEntered(String pin) {
        keypad.setBusy(true);
        keypad.startPulse();

        // The LinkedHashMap keeps the request fields in insertion order, with nohp first and then
        // pin.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("nohp", ((SharedPreferences) fragment.sessionPrefs.first).getString("phone", ""));
        params.put("pin", ToastUtils.encodePin(pin));

        ApiClient.get(fragment.requireContext())
                .checkPin(params)
                .enqueue(new QrPresenter(fragment, keypad, label, view, 9, false));
    }
}
