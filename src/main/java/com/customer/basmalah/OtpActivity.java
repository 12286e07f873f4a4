/*
 * Takes the code typed on a PinPadView, runs a 60-second resend countdown, and sends the entered
 * code along the path for the current mode. The countdown posts resendTicker on the inherited
 * handler once a second until the deadline passes, then enableResend stops it; onDestroy removes
 * it. In registration mode the code goes to a DispatchRunnable, and only if a uuid is present. In
 * reset mode the screen is locked and the code is checked with verifyOtp. A non-OK result from the
 * launched screen clears the pad.
 */
package com.customer.basmalah;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.CacheUtils;
import unnamed.DispatchHost;
import unnamed.DispatchRunnable;
import unnamed.HeroInsetsListener;
import unnamed.OtpResultCallback;
import unnamed.PinEntryListener;
import unnamed.PinLengthListener;
import unnamed.PinPadView;
import unnamed.ResultCallback;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ValueCallback;
import unnamed.ViewCompatHelper;

/**
 * Takes the 6-digit WhatsApp code. Registration ("extra_mode" other than "reset") hands the code
 * with its uuid to PinSetupActivity, which registers with them; reset mode checks the code with
 * the server, which then sends a temporary PIN, and opens PinSetupActivity in reset mode.
 */
public class OtpActivity extends DispatchHost implements PinEntryListener, PinLengthListener, ValueCallback {

    /**
     * Length of the countdown before the code can be sent again.
     */
    public static final long RESEND_SECONDS = 60;

    public boolean resetMode;
    public String phone;
    public String uuid;
    public PinPadView pinInput;
    public TextView statusText;
    public TextView resendButton;
    /** True while a code is being checked, so a second entry is not sent. */
    public boolean verificationLocked = false;
    /**
     * A deadline on elapsedRealtime, so clock changes on the device do not shorten or extend the
     * wait.
     */
    public long resendAt;
    public final Runnable resendTicker = this::tickResend;
    /** Opens PinSetupActivity; coming back from it clears the code for another try. */
    public final ResultLauncher resultLauncher = registerForResult(this, new ResultContract(3));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        View hero = findViewById(R.id.otpHeroContent);
        ViewCompatHelper.setOnApplyWindowInsetsListener(findViewById(R.id.otpRoot),
                new HeroInsetsListener(hero, hero.getPaddingTop(), 1));

        // A missing or unknown mode counts as registration.
        resetMode = "reset".equals(getIntent().getStringExtra("extra_mode"));
        phone = getIntent().getStringExtra("extra_phone");
        if (phone == null) phone = "";
        uuid = getIntent().getStringExtra("extra_uuid");

        ((TextView) findViewById(R.id.txtPinTitle)).setText(resetMode ? "Verifikasi Lupa PIN" : "Verifikasi Nomor");
        ((TextView) findViewById(R.id.txtPinSubtitle)).setText(
                "Masukkan 6 digit kode yang dikirim ke WhatsApp " + CacheUtils.maskPhone(phone));
        statusText = findViewById(R.id.txtPinStatus);
        resendButton = findViewById(R.id.btnResend);
        resendButton.setOnClickListener(v -> resendCode());
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());

        pinInput = new PinPadView(this, (LinearLayout) findViewById(R.id.pinDots),
                (GridLayout) findViewById(R.id.pinKeypad), findViewById(R.id.btnPinDelete), PinPadView.CELL);
        pinInput.lengthListener = this;
        pinInput.listener = this;
        pinInput.animateEntrance();
        startResendTimer();
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacks(resendTicker);
        if (pinInput != null) pinInput.cancelPending();
        super.onDestroy();
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public final void onPinLengthChanged(int length) {
        if (length > 0) CacheUtils.hideStatus(statusText);
    }

    @Override
    public final void onPinEntered(String code) {
        // Set only on the reset path below; a code entered while a check is running is ignored.
        if (verificationLocked) return;
        if (!resetMode) {
            // A code is only usable with the uuid of the send that produced it.
            if (uuid == null || uuid.trim().isEmpty()) {
                showError("Kode belum dapat digunakan. Silakan kirim ulang kode.");
                return;
            }
            new DispatchRunnable(this, code, 16).run();
            return;
        }
        verificationLocked = true;
        pinInput.setBusy(true);
        pinInput.startPulse();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("uuid", uuid);
        body.put("otp", code);
        body.put("nohp", phone);
        ApiClient.get(this).verifyOtp(body).enqueue(new OtpResultCallback(this));
    }

    /** Result of PinSetupActivity: the user came back, so the pad is cleared for a new code. */
    @Override
    public final void onValue(Object resultCode) {
        // A RESULT_OK result leaves the pad as it is. Any other result clears it and makes it
        // usable again.
        if (!isFinishing() && (Integer) resultCode != Activity.RESULT_OK) {
            pinInput.reset();
            pinInput.setBusy(false);
        }
    }

    public final void showError(String message) {
        CacheUtils.showStatus(statusText, message, getColor(R.color.danger));
        pinInput.setBusy(true);
        pinInput.shakeError();
    }

    /** Asks for a new code; the reply's uuid replaces the old one (ResultCallback 3). */
    public final void resendCode() {
        // The button is usable only after the countdown and not during a check. It is disabled
        // first so a second tap cannot send twice.
        if (resendButton.isEnabled() && !verificationLocked) {
            resendButton.setEnabled(false);
            resendButton.setText("Mengirim ulang…");
            Map<String, Object> body = new LinkedHashMap<>();
            // The uuid is sent only when there is one; the phone number is always sent.
            if (uuid != null) body.put("uuid", uuid);
            body.put("nohp", phone);
            ApiClient.get(this).resendOtp(body).enqueue(new ResultCallback(3, this));
        }
    }

    public final void startResendTimer() {
        resendAt = SystemClock.elapsedRealtime() + RESEND_SECONDS * 1000;
        resendButton.setEnabled(false);
        // Removing the pending tick first means only one chain of ticks runs after a restart.
        handler.removeCallbacks(resendTicker);
        tickResend();
    }

    public final void tickResend() {
        // Adding 999 rounds up: 59 001 ms left shows 60 seconds, 500 ms shows 1, and 0 ends the
        // countdown.
        long left = (resendAt - SystemClock.elapsedRealtime() + 999) / 1000;
        if (left <= 0) {
            enableResend(this);
            return;
        }
        resendButton.setText("Kirim ulang kode dalam " + left + " detik");
        handler.postDelayed(resendTicker, 1000);
    }

    public static void enableResend(OtpActivity activity) {
        // Stops the ticker so a tick already posted cannot overwrite the enabled label.
        activity.handler.removeCallbacks(activity.resendTicker);
        activity.resendButton.setEnabled(true);
        activity.resendButton.setText("Kirim ulang kode");
    }
}
