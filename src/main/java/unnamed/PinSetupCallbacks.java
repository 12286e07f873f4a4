/*
 * Handles PIN entry events for PinSetupActivity by reading and changing that activity's fields
 * directly. A length change clears the status text and, on step 2, drops an incomplete PIN.
 * Depending on the step, a completed PIN either starts a login, is held for confirmation, or is
 * compared with the held PIN and then sent as a PIN reset or an account registration. onResult
 * reacts to PinResult codes, ranging from a busy pulse to a saved session or an error.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.customer.basmalah.LoginPinActivity;
import com.customer.basmalah.PinSetupActivity;
import com.customer.basmalah.R;

public final class PinSetupCallbacks implements PinLengthListener, PinEntryListener, ResultListener {
    public final PinSetupActivity activity;

    public PinSetupCallbacks(PinSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPinLengthChanged(int length) {
        PinSetupActivity pinSetupActivity = activity;
        // Any typed digit hides an old status message; a length of zero leaves it shown.
        if (length > 0) CacheUtils.hideStatus(pinSetupActivity.statusView);
        // On step 2, dropping below 6 digits clears newPin and hides the validate button, so an
        // earlier full entry is not kept once digits are erased.
        if (pinSetupActivity.currentStep == 2 && length < 6) {
            pinSetupActivity.newPin = null;
            pinSetupActivity.hideValidateButton();
        }
    }

    @Override
    public final void onPinEntered(java.lang.String pin) {
        PinSetupActivity pinSetupActivity = activity;
        // input is ignored while a registration is still running, unless the PIN is being reset
        boolean skip = !pinSetupActivity.isResetMode
                && pinSetupActivity.viewModel != null && pinSetupActivity.viewModel.isRunning();
        if (skip) return;

        // The branch follows AnimationUtil.stepIndex of currentStep, not currentStep itself.
        switch (AnimationUtil.stepIndex(pinSetupActivity.currentStep)) {
            case 0:
                // Locks the pad and starts the pulse before the login call; TaskDispatcher
                // receives the activity and the entered PIN to handle the response.
                pinSetupActivity.pinPad.setBusy(true);
                pinSetupActivity.pinPad.startPulse();
                ApiClient.get(pinSetupActivity).login(pinSetupActivity.buildRegistrationParams(pin))
                        .enqueue(new TaskDispatcher(pinSetupActivity, pin, 5, false));
                break;

            case 1:
                // The entered PIN is kept in newPin for the later comparison. The validate button
                // is shown at 30% scale and fully transparent, then grows to full size and opacity
                // over 380 ms with an overshoot of 3.0.
                pinSetupActivity.newPin = pin;
                pinSetupActivity.validateButton.setVisibility(View.VISIBLE);
                pinSetupActivity.validateButton.setScaleX(0.3f);
                pinSetupActivity.validateButton.setScaleY(0.3f);
                pinSetupActivity.validateButton.setAlpha(0.0f);
                AnimationUtil.startOvershoot(
                        3.0f,
                        pinSetupActivity.validateButton.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .alpha(1.0f)
                                .setDuration(380L)
                );
                break;

            case 2:
                // A mismatch shows an error and shakes the pad; newPin is kept, so the user can
                // retry the confirmation.
                if (!pin.equals(pinSetupActivity.newPin)) {
                    CacheUtils.showStatus(
                            pinSetupActivity.statusView,
                            "PIN tidak sama, coba lagi",
                            pinSetupActivity.getColor(R.color.danger)
                    );
                    pinSetupActivity.pinPad.setBusy(true);
                    pinSetupActivity.pinPad.shakeError();
                    break;
                }
                // Reset mode skips registration: after a match, a change-PIN request is sent and
                // its result goes to ResultCallback.
                if (pinSetupActivity.isResetMode) {
                    pinSetupActivity.pinPad.setBusy(true);
                    pinSetupActivity.pinPad.startPulse();
                    CacheUtils.showStatus(
                            pinSetupActivity.statusView,
                            "Menyimpan PIN baru…",
                            pinSetupActivity.getColor(R.color.text_secondary)
                    );
                    // The stored tempPin is sent as the old PIN, and the new PIN is sent
                    // twice as the PIN and its confirmation.
                    java.util.Map<String, Object> resetParams = new java.util.LinkedHashMap<>();
                    resetParams.put("pinlama", ToastUtils.toRequestBody(pinSetupActivity.tempPin));
                    resetParams.put("pin", ToastUtils.toRequestBody(pin));
                    resetParams.put("verpin", ToastUtils.toRequestBody(pin));
                    ApiClient.get(pinSetupActivity).changePin(resetParams)
                            .enqueue(new ResultCallback(4, pinSetupActivity));
                    break;
                }
                // A registration already in flight makes this entry a no-op.
                if (pinSetupActivity.viewModel.isRunning()) {
                    break;
                }
                // If FragmentBase.isConfigured rejects the given key, only an error is shown and
                // no request is made.
                if (!FragmentBase.isConfigured("OhLwnf4uzygUZMpaNGXd5gKXmsjEz6htqEcwv9Rwng8")) {
                    pinSetupActivity.showError("Konfigurasi autentikasi aplikasi belum tersedia. Hubungi pengelola aplikasi.");
                    break;
                }
                // buildParams may throw IllegalArgumentException; its message is then shown, and
                // no status or request follows.
                try {
                    java.util.Map<String, Object> registerParams = FragmentBase.buildParams(
                            pinSetupActivity.fullName,
                            pinSetupActivity.phone,
                            pinSetupActivity.nik,
                            pinSetupActivity.uuid,
                            pinSetupActivity.otp,
                            pin
                    );
                    CacheUtils.showStatus(
                            pinSetupActivity.statusView,
                            "Membuat akun…",
                            pinSetupActivity.getColor(R.color.text_secondary)
                    );
                    PinViewModel viewModel = pinSetupActivity.viewModel;
                    RegistrationApi registrationApi = ApiClient.registrationApi(pinSetupActivity);
                    // The state is set before the request is enqueued, and the call is stored in
                    // pendingCall on the view model, with ActionCallback reporting back to it.
                    if (!viewModel.isRunning()) {
                        viewModel.state.set(new PinResult("", 2));
                        (viewModel.pendingCall = registrationApi.register(registerParams))
                                .enqueue(new ActionCallback(4, viewModel));
                    }
                } catch (IllegalArgumentException e) {
                    pinSetupActivity.showError(e.getMessage());
                }
                break;
        }
    }

    @Override
    public final void onResult(java.lang.Object o) {
        PinResult pinResult = (PinResult) o;
        int state = pinResult.code;
        java.lang.String message = pinResult.message;
        PinSetupActivity pinSetupActivity = activity;
        // As in onPinEntered, cases follow AnimationUtil.stepIndex of the result code; unmatched
        // values do nothing.
        switch (AnimationUtil.stepIndex(state)) {
            case 1:
                pinSetupActivity.pinPad.setBusy(true);
                pinSetupActivity.pinPad.startPulse();
                break;

            case 2:
                pinSetupActivity.showError(message);
                break;

            case 3:
                // busy keeps a repeated success result from saving or requesting twice.
                if (!pinSetupActivity.busy) {
                    pinSetupActivity.busy = true;
                    // The full name is written before either branch runs, so it is saved whether
                    // or not the follow-up login succeeds; apply writes asynchronously.
                    pinSetupActivity.getApplicationContext()
                            .getSharedPreferences("bpoin_session", Context.MODE_PRIVATE)
                            .edit()
                            .putString("fullname", pinSetupActivity.fullName)
                            .apply();
                    java.lang.String regPin = pinSetupActivity.newPin;
                    // When newPin holds a PIN, the app logs into the account with it at once, and
                    // ActionCallback handles the reply.
                    if (regPin != null) {
                        ApiClient.get(pinSetupActivity).login(pinSetupActivity.buildRegistrationParams(regPin))
                                .enqueue(new ActionCallback(1, pinSetupActivity));
                    } else {
                        // Without a held PIN, the phone is stored as login_phone, and the user is
                        // sent to LoginPinActivity with a success message to sign in there.
                        pinSetupActivity.getApplicationContext()
                                .getSharedPreferences("bpoin_session", Context.MODE_PRIVATE)
                                .edit()
                                .putString("login_phone", pinSetupActivity.phone)
                                .apply();
                        pinSetupActivity.showSuccess("Akun berhasil dibuat, silakan masuk", LoginPinActivity.class);
                    }
                }
                break;

            case 4:
                // Stops the progress pulse and unlocks the pad before showing the failure message,
                // so the user can enter the PIN again.
                pinSetupActivity.pinPad.stopAnimations();
                pinSetupActivity.pinPad.setBusy(false);
                CacheUtils.showStatus(
                        pinSetupActivity.statusView,
                        message,
                        pinSetupActivity.getColor(R.color.danger)
                );
                break;
        }
    }
}
