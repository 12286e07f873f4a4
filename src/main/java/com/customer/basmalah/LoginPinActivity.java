/*
 * Second sign-in step: it takes the phone number passed as "extra_phone", collects a PIN through
 * PinPadView and sends it with submitPin, or offers fingerprint sign-in. onCreate greets the user
 * by first name from the "bpoin_session" preferences, masks the phone, wires the buttons and
 * starts animations, keeping the looping ones in animators. When the device and the number allow
 * it, startFingerprintAuth builds an AES/GCM decrypt cipher from a keystore key and a stored IV
 * and hands it to the biometric prompt. onDestroy cancels pending pad work and the animations.
 */
package com.customer.basmalah;

import android.animation.Animator;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.os.Bundle;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import unnamed.ApiClient;
import unnamed.BackgroundInitializer;
import unnamed.BiometricAuthCallback;
import unnamed.BiometricCallback;
import unnamed.BiometricChecker;
import unnamed.ButtonClickListener;
import unnamed.CacheUtils;
import unnamed.DelayedStartRunnable;
import unnamed.DispatchHost;
import unnamed.FragmentBase;
import unnamed.InsetsApplier;
import unnamed.InsetsHelper;
import unnamed.MiscUtils;
import unnamed.PinListener;
import unnamed.PinPadView;
import unnamed.TaskFuture;
import unnamed.ToastUtils;

public class LoginPinActivity extends DispatchHost {

    public String phone;
    public PinPadView pinPad;
    public TextView statusText;
    /**
     * When true, finish() skips the slide-back transition.
     */
    public boolean skipExitAnimation = false;
    public final ArrayList<Animator> animators = new ArrayList<>();

    /**
     * Static helper that takes the activity explicitly; a null or blank message falls back to the
     * default wrong-PIN text, and the pad shakes either way.
     */
    public static void showPinError(LoginPinActivity activity, String message) {
        CacheUtils.showError(activity.statusText, (message == null || message.trim().isEmpty()) ? "PIN salah, coba lagi" : message, activity.getColor(R.color.danger));
        activity.pinPad.shakeError();
    }

    @Override
    public final void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        FragmentBase.prepare(this);
        setContentView(R.layout.activity_login_pin);
        // Reapplied in onWindowFocusChanged each time the window regains focus.
        CacheUtils.hideSystemUi(getWindow());

        // Apply system bar insets to the hero content and back button
        View hero = findViewById(R.id.pinHeroContent);
        View backBtn = findViewById(R.id.btnBack);
        int pinHeroBaseTop = hero.getPaddingTop();
        // Requires the back button's layout params to be margin params; its top margin is read
        // before insets so the applier receives the unadjusted value.
        int pinBackBaseTop = ((ViewGroup.MarginLayoutParams) backBtn.getLayoutParams()).topMargin;
        InsetsHelper.applyInsets(findViewById(R.id.pinRoot),
                new InsetsApplier(pinHeroBaseTop, pinBackBaseTop, hero, backBtn));

        phone = getIntent().getStringExtra("extra_phone");
        // Defaults to empty, so masking, the fingerprint check and the request body never get
        // null.
        if (phone == null) phone = "";
        statusText = findViewById(R.id.txtPinStatus);

        // Personalized greeting from the saved session's name
        SharedPreferences prefs = getSharedPreferences("bpoin_session", MODE_PRIVATE);
        String fullName = prefs.getString("fullname", "");
        if (fullName != null && !fullName.trim().isEmpty()) {
            // Splits on whitespace after trimming, so " ab cd " yields "ab".
            String firstName = fullName.trim().split("\\s+")[0];
            ((TextView) findViewById(R.id.txtPinTitle)).setText("Halo, " + firstName + " \uD83D\uDC4B");
        }
        ((TextView) findViewById(R.id.txtPinPhone)).setText("PIN untuk " + CacheUtils.maskPhone(phone));

        findViewById(R.id.btnBack).setOnClickListener(new ButtonClickListener(this, 0));
        findViewById(R.id.btnForgot).setOnClickListener(new ButtonClickListener(this, 1));
        findViewById(R.id.btnChangeNumber).setOnClickListener(new ButtonClickListener(this, 2));

        pinPad = new PinPadView(this,
                (LinearLayout) findViewById(R.id.pinDots),
                (GridLayout) findViewById(R.id.pinKeypad),
                findViewById(R.id.btnPinDelete),
                1);
        pinPad.lengthListener = new PinListener(this);
        // The length listener and the completion listener are two separate PinListener instances
        // bound to this activity.
        pinPad.listener = new PinListener(this);

        // ── Intro animations ──
        float dp = getResources().getDisplayMetrics().density;
        FragmentBase.fadeIn(findViewById(R.id.pinLogo), findViewById(R.id.pinLogoGlow), 100);
        FragmentBase.staggerIn(14 * dp, 200, 80, findViewById(R.id.txtPinTitle), findViewById(R.id.txtPinPhone));

        // ── Ring pulse + sparkles ──
        FragmentBase.pulseRing(findViewById(R.id.pinLogoRing), 800, animators);
        FragmentBase.sparkle(animators, findViewById(R.id.pinSparkle1),
                findViewById(R.id.pinSparkle2));

        // Entrance animation for the PIN pad
        pinPad.animateEntrance();

        View fingerprintButton = findViewById(R.id.btnFingerprint);
        // The button appears only when ToastUtils.canUseFingerprint accepts this phone and the
        // device reports strong biometrics as available; otherwise it keeps its layout visibility.
        if (ToastUtils.canUseFingerprint(this, phone) && new BiometricChecker(new BackgroundInitializer(this, 0))
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
            fingerprintButton.setVisibility(View.VISIBLE);
            fingerprintButton.setOnClickListener(new ButtonClickListener(this, 3));
            if (instanceState == null) {
                // Prompts automatically 450 ms after first creation only; a recreated activity
                // with saved state does not prompt again.
                fingerprintButton.postDelayed(new DelayedStartRunnable(this, 0), 450);
            }
        }
    }

    public final void startFingerprintAuth() {
        // Guards the delayed call, which can fire after the activity has begun finishing.
        if (isFinishing()) {
            return;
        }
        BiometricCallback callback = new BiometricCallback(25, this);
        SharedPreferences prefs = getSharedPreferences("bpoin_biometric", MODE_PRIVATE);
        Cipher cipher;
        try {
            // Any failure in decoding, key loading or cipher setup falls into the catch blocks
            // below, so the prompt is only reached with an initialized cipher.
            byte[] iv = Base64.decode(prefs.getString("iv", ""), Base64.NO_WRAP);
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("bpoin_fingerprint_key", null);
            if (key == null) {
                // A missing key goes to the same branch as an invalidated key.
                throw new KeyPermanentlyInvalidatedException();
            }
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Decrypt mode with a 128-bit GCM tag and the IV saved in the "bpoin_biometric"
            // preferences.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
        } catch (KeyPermanentlyInvalidatedException e) {
            // Calls ToastUtils.clearFingerprintKey and tells the user to sign in with the PIN and
            // turn fingerprint back on in the profile.
            ToastUtils.clearFingerprintKey(this);
            callback.showMessage("Data sidik jari berubah. Masuk dengan PIN lalu aktifkan ulang di Profil.");
            return;
        } catch (Exception e) {
            // Any other setup error only tells the user to use the PIN; no stored data is touched.
            callback.showMessage("Sidik jari tidak dapat digunakan, masukkan PIN");
            return;
        }

        // The preferences and the callback are passed to BiometricAuthCallback, which receives the
        // prompt's result.
        ToastUtils.showBiometricPrompt(this, cipher, "Masuk ke Bpoin", "Gunakan sidik jari untuk masuk", "Gunakan PIN", new BiometricAuthCallback(prefs, callback, 6, false));
    }

    @Override
    public final void finish() {
        super.finish();
        // Only run the default exit animation when it has not been suppressed
        if (!skipExitAnimation) {
            // Called right after super.finish() so the transition applies to this activity's exit.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public final void onDestroy() {
        // The null check covers onDestroy running before pinPad was assigned in onCreate.
        if (pinPad != null) {
            pinPad.cancelPending();
        }
        FragmentBase.cancelAll(animators);
        super.onDestroy();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            CacheUtils.hideSystemUi(getWindow());
        }
    }

    public final void submitPin(String pin) {
        // The pad is marked busy and pulses while the request runs; the TaskFuture given this
        // activity receives the response.
        pinPad.setBusy(true);
        pinPad.startPulse();
        // LinkedHashMap keeps the body fields in insertion order.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("nohp", phone);
        body.put("pin", pin);
        body.put("token", MiscUtils.getFcmToken(this));
        // The same MiscUtils.getFcmToken result is sent under both "token" and "firebaseid".
        body.put("firebaseid", MiscUtils.getFcmToken(this));

        ApiClient.get(this).login(body).enqueue(new TaskFuture(28, this));
    }
}
