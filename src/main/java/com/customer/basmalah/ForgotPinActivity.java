/*
 * Lets a member ask the server to send a PIN reset code over WhatsApp using their phone number.
 * The field is pre-filled from the "extra_phone" intent extra or, failing that, the saved login
 * phone. updateSubmitState styles the field and button by whether the normalized number has nine
 * or more digits. sendOtp repeats that check, switches the screen into a sending state through
 * setSending and posts {"nohp": normalized} through ApiClient, handing the outcome to
 * MapCallbackHolder. Decorative looping animations collect in animators and are cancelled in
 * onDestroy.
 */
package com.customer.basmalah;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.AnimationUtil;
import unnamed.DispatchHost;
import unnamed.ForgotPinClickListener;
import unnamed.FragmentBase;
import unnamed.HeroInsetsListener;
import unnamed.MapCallbackHolder;
import unnamed.PhoneEditorActionListener;
import unnamed.TextWatcherAdapter;
import unnamed.ViewCompatHelper;

/**
 * "Lupa PIN" — kirim nomor HP member ke server agar kode dikirim lewat WhatsApp.
 */
public class ForgotPinActivity extends DispatchHost {

    public TextInputEditText phoneInput;
    public TextInputLayout phoneLayout;
    public View submitButton;
    public TextView submitLabel;
    public View arrowView;
    public View loadingView;

    /**
     * Blocks repeat submissions while a request is in flight. It is set through setSending.
     */
    public boolean isSending = false;

    /**
     * Raw list that FragmentBase fills with looping animators. cancelAll in onDestroy stops them.
     */
    public final ArrayList animators = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentBase.prepare(this);
        setContentView(R.layout.activity_forgot_pin);

        // Padding atas hero disesuaikan dengan window insets
        View heroContent = findViewById(R.id.forgotHeroContent);
        // Simpan padding awal dari XML sebelum inset listener mengubahnya
        int heroTopPad = heroContent.getPaddingTop();

        View root = findViewById(R.id.forgotRoot);
        ViewCompatHelper.setOnApplyWindowInsetsListener(root, new HeroInsetsListener(heroContent, heroTopPad, 0));

        phoneInput = findViewById(R.id.edtPhone);
        phoneLayout = findViewById(R.id.tilPhone);
        submitButton = findViewById(R.id.btnOtp);
        submitLabel = findViewById(R.id.txtOtpLabel);
        arrowView = findViewById(R.id.forgotArrow);
        loadingView = findViewById(R.id.forgotLoading);

        // Clips the button's drawing to its outline, so its contents stay within the background's
        // shape.
        submitButton.setClipToOutline(true);

        // ── end_icon: tampilkan hanya saat input valid ───────────────────
        phoneLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        phoneLayout.setEndIconDrawable(R.drawable.ic_check_circle);
        // Starts hidden. updateSubmitState's first run then sets it to match whatever phone number
        // was pre-filled.
        phoneLayout.setEndIconVisible(false); // sembunyikan di awal

        // ── Auto-isi nomor HP ────────────────────────────────────────────
        // Urutan prioritas: extra dari pemanggil → sesi login yang tersimpan
        String phoneExtra = getIntent().getStringExtra("extra_phone");
        // A blank or whitespace-only extra counts as absent. Only then is the stored session login
        // phone used, defaulting to "".
        if (phoneExtra == null || phoneExtra.trim().isEmpty()) {
            phoneExtra = getApplicationContext().getSharedPreferences("bpoin_session", 0)
                    .getString("login_phone", "");
        }
        if (phoneExtra != null && !phoneExtra.trim().isEmpty()) {
            phoneInput.setText(phoneExtra.trim());
            // Puts the cursor after the pre-filled number.
            phoneInput.setSelection(phoneInput.length());
        }

        // ── Listeners ────────────────────────────────────────────────────
        phoneInput.addTextChangedListener(
                new TextWatcherAdapter(2, this));

        phoneInput.setOnEditorActionListener(
                new PhoneEditorActionListener(this, 0));

        submitButton.setOnClickListener(new ForgotPinClickListener(this, 0));
        findViewById(R.id.btnBack).setOnClickListener(new ForgotPinClickListener(this, 1));

        // Set initial state tanpa animasi
        updateSubmitState();

        // Converts the dp offsets below to pixels. At density 2, for example, the form starts 140
        // px below its resting place.
        float dp = getResources().getDisplayMetrics().density;

        FragmentBase.fadeIn(
                findViewById(R.id.forgotLogo),
                findViewById(R.id.forgotLogoGlow),
                150L);

        FragmentBase.staggerIn(dp * 18f, 220L, 80L,
                findViewById(R.id.forgotChip),
                findViewById(R.id.forgotTitle),
                findViewById(R.id.forgotSubtitle));

        // Badge — pop in
        View forgotBadge = findViewById(R.id.forgotBadge);
        // The badge starts collapsed and turned -90 degrees. After 700 ms it grows to full size
        // and straightens over 460 ms, and the overshoot interpolator carries it briefly past full
        // size before it settles.
        forgotBadge.setScaleX(0f); forgotBadge.setScaleY(0f); forgotBadge.setRotation(-90f);
        forgotBadge.animate().scaleX(1f).scaleY(1f).rotation(0f)
            .setStartDelay(700L).setDuration(460L)
            .setInterpolator(new OvershootInterpolator(3f))
            .start();

        View forgotForm = findViewById(R.id.forgotForm);
        forgotForm.setAlpha(0f);
        forgotForm.setTranslationY(70f * dp);
        forgotForm.animate().alpha(1f).translationY(0f)
                .setStartDelay(360L).setDuration(560L)
                .setInterpolator(new DecelerateInterpolator(2f))
                .start();

        ViewGroup steps = findViewById(R.id.forgotSteps);
        // Expects the steps container to hold at least three children, because getChildAt returns
        // null for an index past the child count.
        FragmentBase.staggerIn(dp * 16f, 620L, 70L,
                phoneLayout, submitButton,
                steps.getChildAt(0), steps.getChildAt(1), steps.getChildAt(2));

        // Animasi dekoratif; disimpan agar dibatalkan di onDestroy
        FragmentBase.pulseRing(findViewById(R.id.forgotLogoRing), 900L, animators);
        FragmentBase.shine(findViewById(R.id.forgotShine), dp, 1400L, animators);
        FragmentBase.sparkle(animators,
                findViewById(R.id.forgotSparkle1),
                findViewById(R.id.forgotSparkle2));
    }

    @Override
    public final void onDestroy() {
        FragmentBase.cancelAll(animators);
        super.onDestroy();
    }

    // ─────────────────────────────────────────────────────────────────────
    // API Call
    // ─────────────────────────────────────────────────────────────────────

    public final void sendOtp() {
        // A second tap while a request is pending is ignored.
        if (isSending) return;

        // Validates the normalized form rather than the raw text, matching the styling rule in
        // updateSubmitState, so the error appears only when the button also looks inactive.
        String raw = phoneInput.getText() == null ? "" : phoneInput.getText().toString().trim();
        String normalized = ApiClient.normalizePhone(raw);

        // The length check applies to the normalized number, as the button's look does.
        if (normalized.length() < 9) {
            phoneLayout.setError("Nomor HP belum lengkap");
            float dp = getResources().getDisplayMetrics().density;
            // Horizontal shake whose swing shrinks from 14 to 9 to 4 dp in each direction before
            // returning to rest, over 420 ms.
            ObjectAnimator shake = ObjectAnimator.ofFloat(phoneLayout, View.TRANSLATION_X,
                    0f, 14f * dp, -14f * dp, 9f * dp, -9f * dp, 4f * dp, 0f);
            shake.setDuration(420L);
            shake.start();
            return;
        }

        // The sending state is switched on before the request is queued, so the button and field
        // are disabled while it is pending.
        setSending(true);

        // Kirim { nohp } ke server
        Map<String, Object> body = new LinkedHashMap<>();
        // Sends the normalized number, not the raw text. The same value is passed to the callback
        // holder.
        body.put("nohp", normalized);

        ApiClient.get(this).forgotPin(body).enqueue(new MapCallbackHolder(this, normalized, 19));
    }

    // ─────────────────────────────────────────────────────────────────────
    // UI State
    // ─────────────────────────────────────────────────────────────────────

    public final void setSending(boolean sending) {
        isSending = sending;
        submitButton.setEnabled(!sending);
        phoneInput.setEnabled(!sending);
        submitLabel.setText(sending ? "Mengirim ke WhatsApp…" : "Kirim Kode OTP");
        // INVISIBLE keeps the arrow's space while the loader shows; GONE removes the loader from
        // layout once sending stops.
        arrowView.setVisibility(sending ? View.INVISIBLE : View.VISIBLE);
        loadingView.setVisibility(sending ? View.VISIBLE : View.GONE);
    }

    /** null = belum pernah diupdate; true/false = state valid terakhir */
    public Boolean lastPhoneValid = null;

    public final void updateSubmitState() {
        String phoneText = phoneInput.getText() == null ? "" : phoneInput.getText().toString().trim();
        // Nine digits or more after normalizing counts as valid only for styling; the button stays
        // enabled either way.
        final boolean isValid = ApiClient.normalizePhone(phoneText).length() >= 9;

        // Returns early when validity has not changed, so typing inside the same state does not
        // restart the animations.
        if (lastPhoneValid != null && lastPhoneValid == isValid) return;
        final boolean firstRun = lastPhoneValid == null;
        lastPhoneValid = isValid;

        // ── end_icon: tampilkan/sembunyikan hanya saat valid ─────────────
        phoneLayout.setEndIconVisible(isValid);

        // ── Tombol OTP: fade alpha (bukan enabled toggle) ────────────────
        float targetAlpha = isValid ? 1f : 0.6f;
        // On the first run the alpha is set instantly, so the screen does not open with a fade.
        // Later changes animate over 200 ms between 0.6 and 1.
        if (firstRun) {
            submitButton.setAlpha(targetAlpha);
        } else {
            submitButton.animate()
                    .alpha(targetAlpha)
                    .setDuration(200L)
                    .start();
        }

        // Bounce pada end_icon saat baru tampil
        if (isValid && !firstRun) {
            // Looks up the Material end-icon view by its library id. Its scale is reset and popped
            // back with an overshoot, only when the number turns valid after the first run.
            View endIcon = phoneLayout.findViewById(R.id.text_input_end_icon);
            if (endIcon != null) {
                endIcon.setScaleX(0f); endIcon.setScaleY(0f);
                AnimationUtil.startOvershoot(3f,
                        endIcon.animate().scaleX(1f).scaleY(1f).setDuration(320L));
            }
        }
    }
}
