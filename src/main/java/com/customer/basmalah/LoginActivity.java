/*
 * Collects and checks the phone number for sign-in, then opens LoginPinActivity with the
 * normalized digits. onCreate wires the views and prefills a saved number from the "bpoin_session"
 * preferences, unless the launching intent asks to change the number. It also starts the intro and
 * looping animations; the looping ones are collected in animators and cancelled in onDestroy.
 * updateNextButton and continueToPin apply the same rule, at least 9 digits after
 * ApiClient.normalizeDigits, to the checkmark, the button fade and the submit.
 */
package com.customer.basmalah;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import unnamed.AnimationUtil;
import unnamed.ApiClient;
import unnamed.DispatchHost;
import unnamed.PhoneEditorActionListener;
import unnamed.FragmentBase;
import unnamed.InsetsHelper;
import unnamed.NavigateClickListener;
import unnamed.PaddingListener;
import unnamed.TaskRunnable;
import unnamed.TextWatcherAdapter;

public class LoginActivity extends DispatchHost {

    /**
     * Same preferences file name that LoginPinActivity reads the "fullname" greeting from.
     */
    private static final String PREFS_SESSION = "bpoin_session";
    private static final String PREF_LOGIN_PHONE = "login_phone";
    public TextInputEditText phoneInput;
    public TextInputLayout phoneLayout;
    public View nextButton;
    /**
     * Null until the first updateNextButton call, which lets that call set the button alpha
     * without animating; after that it holds the last computed validity.
     */
    public Boolean phoneValid;
    /**
     * Handed to pulseRing, shine and sparkle and cancelled in onDestroy, so the looping animations
     * stop when the activity is destroyed.
     */
    public final ArrayList<Animator> animators = new ArrayList<>();

    @Override
    public final void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        FragmentBase.prepare(this);
        setContentView(R.layout.activity_login);

        // Apply system bar insets to the hero content
        View hero = findViewById(R.id.loginHeroContent);
        // Read before the insets listener is attached, so the listener is given the layout's own
        // top padding.
        int heroBaseTop = hero.getPaddingTop();
        InsetsHelper.applyInsets(findViewById(R.id.loginRoot),
                new PaddingListener(hero, heroBaseTop, 1));

        phoneInput = findViewById(R.id.edtPhone);
        phoneLayout = findViewById(R.id.tilPhone);
        nextButton = findViewById(R.id.btnNext);

        // Clip the continue button to its outline
        nextButton.setClipToOutline(true);

        // Configure built-in end icon
        phoneLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        phoneLayout.setEndIconDrawable(R.drawable.ic_check_circle);
        // The check icon stays hidden until updateNextButton finds a valid number.
        phoneLayout.setEndIconVisible(false);

        // Prefill phone number if user is not changing account
        SharedPreferences prefs = getSharedPreferences(PREFS_SESSION, Context.MODE_PRIVATE);
        String savedPhone = prefs.getString(PREF_LOGIN_PHONE, "");
        boolean changeNumber = getIntent().getBooleanExtra("extra_change_number", false);
        // A true "extra_change_number" skips the prefill so the field starts empty; a blank or
        // whitespace-only saved value is ignored too.
        if (!changeNumber && savedPhone != null && !savedPhone.trim().isEmpty()) {
            phoneInput.setText(savedPhone.trim());
            // Puts the cursor after the prefilled text.
            phoneInput.setSelection(phoneInput.length());
        }

        // Registered after the prefill, so the setText above does not reach this watcher; the
        // updateNextButton call below sets the initial state instead.
        phoneInput.addTextChangedListener(new TextWatcherAdapter(3, this));

        phoneInput.setOnEditorActionListener(new PhoneEditorActionListener(this, 1));

        nextButton.setOnClickListener(new NavigateClickListener(this, 0));
        TextView registerLink = findViewById(R.id.btnRegister);
        registerLink.setText(Html.fromHtml("Belum punya akun? <b><font color='#0B7A42'>Daftar Sekarang</font></b>", Html.FROM_HTML_MODE_COMPACT));
        registerLink.setOnClickListener(new NavigateClickListener(this, 1));
        // On this first call phoneValid is null, so the alpha is set directly and no pulse runs.
        updateNextButton();

        // ── Intro animations ──
        float dp = getResources().getDisplayMetrics().density;
        FragmentBase.fadeIn(findViewById(R.id.loginLogo), findViewById(R.id.loginLogoGlow), 150);
        FragmentBase.staggerIn(18 * dp, 220, 80, findViewById(R.id.loginBadge), findViewById(R.id.loginTitle), findViewById(R.id.loginSubtitle));
        // Slide up the form
        View form = findViewById(R.id.loginForm);
        form.setAlpha(0f);
        form.setTranslationY(70 * dp);
        // The form starts invisible and 70 dp low, then after 360 ms rises into place over 560 ms.
        form.animate().alpha(1f).translationY(0f).setStartDelay(360)
                .setDuration(560).setInterpolator(new DecelerateInterpolator(2f)).start();
        ViewGroup benefits = findViewById(R.id.loginBenefits);
        // Starts at 620 ms, after the form slide has begun, and includes the first three children
        // of the benefits group.
        FragmentBase.staggerIn(16 * dp, 620, 70, phoneLayout, nextButton,
                benefits.getChildAt(0), benefits.getChildAt(1), benefits.getChildAt(2));

        // ── Ambient animations ──
        FragmentBase.pulseRing(findViewById(R.id.loginLogoRing), 900, animators);
        FragmentBase.shine(findViewById(R.id.loginShine), dp, 1400, animators);
        FragmentBase.sparkle(animators, findViewById(R.id.loginSparkle1),
                findViewById(R.id.loginSparkle2), findViewById(R.id.loginSparkle3));
    }

    @Override
    public final void onDestroy() {
        FragmentBase.cancelAll(animators);
        super.onDestroy();
    }

    /**
     * Reads the same normalized digits as updateNextButton, so the button state and the submit
     * agree on what counts as complete.
     */
    public final void continueToPin() {
        String phone = ApiClient.normalizeDigits(phoneInput.getText() == null ? "" : phoneInput.getText().toString().trim());
        // With fewer than 9 digits it shows the error, shakes the field and stays on this screen.
        if (phone.length() < 9) {
            phoneLayout.setError("Nomor HP belum lengkap");
            float dp = getResources().getDisplayMetrics().density;
            // Shake offsets of 14, -14, 9, -9 and 4 dp, then back to 0, shrinking toward rest over
            // 420 ms.
            ObjectAnimator.ofFloat(phoneLayout, View.TRANSLATION_X, 0f, 14 * dp, -14 * dp, 9 * dp, -9 * dp, 4 * dp, 0f)
                    .setDuration(420).start();
            return;
        }
        // LoginPinActivity reads this "extra_phone" value as its phone number.
        startActivity(new Intent(this, LoginPinActivity.class).putExtra("extra_phone", phone));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /** Shows/hides the checkmark and fades the continue button based on input. */
    public final void updateNextButton() {
        int len = ApiClient.normalizeDigits(phoneInput.getText() == null ? "" : phoneInput.getText().toString().trim()).length();
        boolean valid = len >= 9;
        // Returns when validity has not changed, so effects fire only on transitions; typing a 9th
        // digit turns valid from false to true and runs the rest, while a 10th digit returns here.
        if (phoneValid != null && phoneValid == valid) return;
        boolean first = (phoneValid == null);
        phoneValid = valid;

        // Built-in end icon
        phoneLayout.setEndIconVisible(valid);

        // Fade the button, animated after the first update
        View btn = nextButton;
        // Invalid input leaves the button at 60% opacity without disabling it; continueToPin does
        // the rejecting.
        float targetAlpha = valid ? 1f : 0.6f;
        if (first) {
            btn.setAlpha(targetAlpha);
        } else {
            btn.animate().alpha(targetAlpha).setDuration(200).start();
        }

        // Pulse the button & animate the checkmark on valid input
        if (valid && !first) {
            // Looked up by the Material library's end-icon view id; a null result skips the
            // pop-in.
            View endIcon = phoneLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
            if (endIcon != null) {
                endIcon.setScaleX(0f);
                endIcon.setScaleY(0f);
                // The icon grows from zero to full size over 320 ms, with 3f passed to
                // AnimationUtil.startOvershoot.
                AnimationUtil.startOvershoot(3f,
                        endIcon.animate().scaleX(1f).scaleY(1f).setDuration(320));
            }
            // Runs only when a later call turns the state valid: the button scales to 103% over
            // 150 ms, then the TaskRunnable end action runs.
            nextButton.animate().scaleX(1.03f).scaleY(1.03f).setDuration(150)
                    .withEndAction(new TaskRunnable(13, this)).start();
        }
    }
}
