/*
 * Drives a three-field registration screen: onCreate sets up entrance animations and looping
 * decorations, updateProgress marks each field valid and advances a progress bar, and the register
 * button's submit validates the fields, switches the UI into loading state and sends them to the
 * register endpoint. Looping animators are kept in one list so onDestroy can cancel them. The
 * name, phone and NIK rules are written twice, in updateProgress and in submit, and must stay in
 * step. The loading flag set by setLoading blocks repeat submissions until it is cleared.
 */
package com.customer.basmalah;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ApiService;
import unnamed.AppUtils;
import unnamed.ActionCallback;
import unnamed.AnimationUtil;
import unnamed.ClickAction;
import unnamed.DispatchHost;
import unnamed.EditorActionHandler;
import unnamed.FragmentBase;
import unnamed.InputWatcher;
import unnamed.HeroInsetsListener;
import unnamed.JsonObjectWrapper;
import unnamed.PendingRequest;
import unnamed.Api26Styler;
import unnamed.Api35Styler;
import unnamed.ResultCallback;
import unnamed.TaskRunnable;
import unnamed.ApiClient;
import unnamed.ToastUtils;
import unnamed.ViewCompatHelper;
import unnamed.WindowInsetsControllerImpl;

public class RegisterActivity extends DispatchHost {

    public TextInputEditText fullNameInput, phoneInput, nikInput;
    public TextInputLayout fullNameLayout, phoneLayout, nikLayout;
    public View registerButton, arrowView, loadingView, progressFill;
    public TextView registerLabel, progressText;
    /**
     * Set by setLoading; while true, submit returns at once.
     */
    public boolean loading = false;
    /**
     * Last count drawn by the progress UI; starting at -1, which no real count (0 to 3) equals,
     * makes the first updateProgress call in onCreate always draw the text, bar and button alpha.
     */
    public int filledCount = -1;
    /**
     * Infinite animators started in onCreate; onDestroy cancels every entry, so any new looping
     * animation belongs here.
     */
    public final ArrayList<Animator> animators = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        View heroContent;
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the system bars; the insets listener below then pads the
        // hero content.
        AppUtils.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_register);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Insets controller chosen by API level
        Window window = getWindow();
        ResultCallback keyboardController = new ResultCallback(getWindow().getDecorView());
        // The SDK level picks the controller: 35 and up, 30 and up, 26 and up, then the fallback;
        // whichever is built gets light status bar appearance turned off.
        int sdk = Build.VERSION.SDK_INT;
        (sdk >= Build.VERSION_CODES.VANILLA_ICE_CREAM ? new Api35Styler(window, keyboardController, 1)
                : sdk >= Build.VERSION_CODES.R ? new WindowInsetsControllerImpl(window, keyboardController, 1)
                        : sdk >= Build.VERSION_CODES.O ? new Api26Styler(window, keyboardController, 0)
                                : new WindowInsetsControllerImpl(window, keyboardController, 0))
                .setAppearanceLightStatusBars(false);

        heroContent = findViewById(R.id.registerHeroContent);
        // The hero's top padding is read here, before any insets arrive, and handed to the
        // listener as its base value.
        ViewCompatHelper.setOnApplyWindowInsetsListener(findViewById(R.id.registerRoot),
                new HeroInsetsListener(heroContent, heroContent.getPaddingTop(), 5));
        this.fullNameInput = (TextInputEditText) findViewById(R.id.edtFullName);
        this.phoneInput = (TextInputEditText) findViewById(R.id.edtPhone);
        this.nikInput = (TextInputEditText) findViewById(R.id.edtNik);
        this.fullNameLayout = (TextInputLayout) findViewById(R.id.tilFullName);
        this.phoneLayout = (TextInputLayout) findViewById(R.id.tilPhone);
        this.nikLayout = (TextInputLayout) findViewById(R.id.tilNik);
        this.registerButton = findViewById(R.id.btnRegister);
        this.registerLabel = (TextView) findViewById(R.id.txtRegisterLabel);
        this.arrowView = findViewById(R.id.registerArrow);
        this.loadingView = findViewById(R.id.registerLoading);
        this.progressFill = findViewById(R.id.registerProgressFill);
        this.progressText = (TextView) findViewById(R.id.registerProgressText);
        this.registerButton.setClipToOutline(true);
        // Anchors scaling at the left edge so scaleX in updateProgress grows the fill rightward,
        // e.g. 2 of 3 valid gives scaleX 0.667, two thirds of the width from the left.
        this.progressFill.setPivotX(0.0f);
        this.registerButton.setOnClickListener(new ClickAction(this, 0));
        ((TextView) findViewById(R.id.txtLogin)).setText(Html.fromHtml(
                "Sudah punya akun? <b><font color='#0B7A42'>Masuk</font></b>", Html.FROM_HTML_MODE_COMPACT));
        findViewById(R.id.txtLogin).setOnClickListener(new ClickAction(this, 1));
        this.nikInput.setOnEditorActionListener(new EditorActionHandler(this, 3));

        // Each layout gets a hidden check-circle end icon that updateProgress shows once its field
        // passes validation.
        for (TextInputLayout til : new TextInputLayout[]{this.fullNameLayout, this.phoneLayout, this.nikLayout}) {
            til.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
            til.setEndIconDrawable(R.drawable.ic_check_circle);
            til.setEndIconVisible(false);
        }
        this.fullNameInput.addTextChangedListener(new InputWatcher(this, this.fullNameLayout));
        this.phoneInput.addTextChangedListener(new InputWatcher(this, this.phoneLayout));
        this.nikInput.addTextChangedListener(new InputWatcher(this, this.nikLayout));
        // Draws the initial state; with empty fields this sets the text to 0/3, the bar to scaleX
        // 0 and the button to alpha 0.82.
        updateProgress();
        float density = getResources().getDisplayMetrics().density;
        View logo = findViewById(R.id.registerLogo);
        logo.setScaleX(0.0f);
        logo.setScaleY(0.0f);
        logo.setRotation(-180.0f);
        // The logo spins in from -180 degrees and zero scale, overshooting slightly past full
        // size.
        logo.animate().scaleX(1.0f).scaleY(1.0f).rotation(0.0f).setStartDelay(150L).setDuration(680L)
                .setInterpolator(new OvershootInterpolator(2.0f)).start();
        View logoGlow = findViewById(R.id.registerLogoGlow);
        logoGlow.setAlpha(0.0f);
        logoGlow.animate().alpha(1.0f).setStartDelay(400L).setDuration(500L).start();

        View[] headerViews = {findViewById(R.id.registerBadge), findViewById(R.id.registerTitle),
                findViewById(R.id.registerSubtitle), findViewById(R.id.registerSteps)};
        // Header views fade in and rise 18 dp, staggered by 80 ms: delays 220, 300, 380 and 460
        // ms.
        for (int index = 0; index < 4; ++index) {
            View headerView = headerViews[index];
            headerView.setAlpha(0.0f);
            headerView.setTranslationY(18.0f * density);
            headerView.animate().alpha(1.0f).translationY(0.0f).setStartDelay(index * 80L + 220L).setDuration(460L)
                    .setInterpolator(new DecelerateInterpolator()).start();
        }
        View form = findViewById(R.id.registerForm);
        form.setAlpha(0.0f);
        form.setTranslationY(70.0f * density);
        form.animate().alpha(1.0f).translationY(0.0f).setStartDelay(380L).setDuration(560L)
                .setInterpolator(new DecelerateInterpolator(2.0f)).start();
        View[] formViews = {this.fullNameLayout, this.phoneLayout, this.nikLayout, this.registerButton};

        for (int index = 0; index < 4; ++index) {
            View formView = formViews[index];
            formView.setAlpha(0.0f);
            formView.setTranslationX(24.0f * density);
            // Index 3 is the register button, which ends at alpha 0.82, the same dimmed alpha
            // updateProgress gives it while fewer than three fields are valid; the four delays are
            // 560, 640, 720 and 800 ms.
            formView.animate().alpha(index == 3 ? 0.82f : 1.0f).translationX(0.0f).setStartDelay(560 + (index * 80))
                    .setDuration(420L).setInterpolator(new DecelerateInterpolator()).start();
        }
        View logoRing = findViewById(R.id.registerLogoRing);
        ObjectAnimator ringScaleX = ObjectAnimator.ofFloat(logoRing, View.SCALE_X, 1.0f, 1.5f);
        ObjectAnimator ringScaleY = ObjectAnimator.ofFloat(logoRing, View.SCALE_Y, 1.0f, 1.5f);
        ObjectAnimator ringAlpha = ObjectAnimator.ofFloat(logoRing, View.ALPHA, 0.9f, 0.0f);

        for (ObjectAnimator ringAnimator : new ObjectAnimator[]{ringScaleX, ringScaleY, ringAlpha}) {
            // These repeat forever and must be cancelled in onDestroy.
            ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
            ringAnimator.setDuration(1700L);
        }
        // The ring grows to 1.5x while fading out, repeating every 1700 ms after a 900 ms start
        // delay.
        var ringSet = new AnimatorSet();
        ringSet.playTogether(ringScaleX, ringScaleY, ringAlpha);
        ringSet.setInterpolator(new DecelerateInterpolator());
        ringSet.setStartDelay(900L);
        ringSet.start();
        this.animators.add(ringSet);
        View shine = findViewById(R.id.registerShine);
        FragmentBase.shine(shine, density, 1400L, this.animators);
        int[] sparkleIds = {
                R.id.registerSparkle1,
                R.id.registerSparkle2,
                R.id.registerSparkle3
        };

        // Each sparkle pulses from 0.4x to 1.4x and back; durations of 1400, 1700 and 2000 ms with
        // delays of 0, 350 and 700 ms keep the three out of phase.
        for (int index = 0; index < sparkleIds.length; ++index) {
            ObjectAnimator sparkle = ObjectAnimator.ofPropertyValuesHolder(findViewById(sparkleIds[index]),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.4f, 1.4f, 0.4f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.4f, 1.4f, 0.4f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f, 1.0f, 0.3f));
            sparkle.setDuration(1400L + (index * 300L));
            sparkle.setStartDelay(index * 350L);
            sparkle.setRepeatCount(ValueAnimator.INFINITE);
            sparkle.start();
            this.animators.add(sparkle);
        }
    }

    @Override
    public final void onDestroy() {
        // Infinite animators would otherwise keep running and updating this activity's views after
        // it is destroyed.
        for (Animator animator : this.animators) {
            animator.cancel();
        }
        this.animators.clear();
        super.onDestroy();
    }

    /**
     * Besides swapping the button's label and icons, this disables the button and all three
     * inputs, so the fields cannot change while a request built from them is pending.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
        boolean enabled = !loading;
        this.registerButton.setEnabled(enabled);
        this.registerLabel.setText(loading ? "Mengirim OTP ke WhatsApp…" : "Daftar Sekarang");
        // The arrow goes INVISIBLE and keeps its space in the layout, while the idle loading view
        // is GONE and takes none.
        this.arrowView.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        this.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        for (TextInputEditText editText : new TextInputEditText[]{this.fullNameInput, this.phoneInput, this.nikInput}) {
            editText.setEnabled(enabled);
        }
    }

    public final void shake(View v) {
        float density = getResources().getDisplayMetrics().density;
        // Damped side-to-side shake in dp scaled by density; at density 2 the offsets run 28, -28,
        // 18, -18, 8 px and end at 0, so the view is back in place after 420 ms.
        final ObjectAnimator anim = ObjectAnimator
                .ofFloat(v, View.TRANSLATION_X, new float[]{0, 14 * density, -14 * density,
                        9 * density, -9 * density, 4 * density, 0})
                .setDuration(420L);
        anim.start();
    }

    public final void submit() {
        if (this.loading) {
            return;
        }
        // Stops before any validation when the configuration check fails, showing a toast instead.
        if (!FragmentBase.isConfigured("YOUR_AUTH_KEY")) {
            ToastUtils.show(this, "Konfigurasi autentikasi aplikasi belum tersedia. Hubungi pengelola aplikasi.");
            return;
        }
        String fullName = textOf(this.fullNameInput);
        // The payload carries the normalized phone, while the length check below reads the trimmed
        // text as typed.
        String phone = ApiClient.normalizePhone(textOf(this.phoneInput));
        String nik = textOf(this.nikInput);
        // Clears old errors so only fields failing this attempt show one.
        this.fullNameLayout.setError(null);
        this.phoneLayout.setError(null);
        this.nikLayout.setError(null);
        // Every field is checked without returning early, so all failing fields show errors and
        // shake together.
        boolean valid = true;
        // Same name rule as updateProgress: at least 3 characters after trimming, passing
        // isConfigured, and only Unicode letters and whitespace.
        if (textOf(this.fullNameInput).length() < 3 || !FragmentBase.isConfigured(textOf(this.fullNameInput))
                || !textOf(this.fullNameInput).matches("[\\p{L}\\s]+")) {
            this.fullNameLayout.setError("Nama minimal 3 huruf, hanya huruf dan spasi");
            shake(this.fullNameLayout);
            valid = false;
        }
        if (textOf(this.phoneInput).length() < 9) {
            this.phoneLayout.setError("Nomor HP belum lengkap");
            shake(this.phoneLayout);
            valid = false;
        }
        // Exactly 16 characters after trimming; a 15- or 17-character entry fails.
        if (textOf(this.nikInput).length() != 16) {
            this.nikLayout.setError("NIK harus 16 digit");
            shake(this.nikLayout);
            valid = false;
        }
        if (valid) {
            // Loading is switched on before the request is built, disabling the button and inputs
            // from this point.
            setLoading(true);
            ApiService api = ApiClient.get(this);
            // The insertion-ordered map sends fullname, nohp and nik in that order.
            Map<String, Object> payload = new LinkedHashMap<>();
            payload.put("fullname", fullName);
            payload.put("nohp", phone);
            payload.put("nik", nik);
            PendingRequest<JsonObjectWrapper> request = api.register(payload);
            // The callback is given the host, the service and the exact values that were sent.
            ActionCallback callback = new ActionCallback(0, this);
            callback.host = this;
            callback.api = api;
            callback.fullName = fullName;
            callback.phone = phone;
            callback.nik = nik;
            request.enqueue(callback);
        }
    }

    /**
     * Returns the trimmed text, or an empty string when the field has no Editable; e.g. "  ab "
     * gives "ab", length 2.
     */
    public static String textOf(TextInputEditText field) {
        if (field.getText() == null)
            return "";
        return field.getText().toString().trim();
    }

    /**
     * Recomputes all three validity flags from the current text on every call rather than tracking
     * which field changed.
     */
    public final void updateProgress() {
        boolean[] fieldValid;
        boolean nameValid = textOf(this.fullNameInput).length() >= 3 && FragmentBase.isConfigured(textOf(this.fullNameInput))
                && textOf(this.fullNameInput).matches("[\\p{L}\\s]+");
        fieldValid = new boolean[]{
                nameValid,
                textOf(this.phoneInput).length() >= 9,
                textOf(this.nikInput).length() == 16
        };
        int filled = 0;
        TextInputLayout[] layouts = {this.fullNameLayout, this.phoneLayout, this.nikLayout};
        for (int index = 0; index < layouts.length; ++index) {
            var layout = layouts[index];
            // Read before setEndIconVisible so the pop below can tell a newly valid field from one
            // already showing its icon.
            boolean wasVisible = layout.endLayout.isEndIconVisible();
            layout.setEndIconVisible(fieldValid[index]);
            if (fieldValid[index]) {
                filled += 1;
            }
            // Skips invalid fields and fields whose icon was already visible, so typing into a
            // valid field does not replay the pop.
            if (!fieldValid[index] || wasVisible) {
                continue;
            }
            // Pop in the check icon only when it has just become visible
            View endIcon = layout.findViewById(R.id.text_input_end_icon);
            // Finds the icon by the Material library's end-icon id; if it is absent the icon still
            // shows, just without the pop.
            if (endIcon != null) {
                endIcon.setScaleX(0.0f);
                endIcon.setScaleY(0.0f);
                AnimationUtil.startOvershoot(3.0f,
                        endIcon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(320));
            }
        }
        // Redraws only when the count changes, so repeated calls with the same count start no new
        // animations.
        if (filled != this.filledCount) {
            this.filledCount = filled;
            // Shows the count as n/3, e.g. 2/3, and a completion label at 3.
            this.progressText.setText(filled == 3 ? "Lengkap ✓" : filled + "/3");
            this.progressFill.animate().scaleX(filled / 3.0f).setDuration(420)
                    .setInterpolator(new DecelerateInterpolator()).start();
            this.registerButton.animate().alpha(filled == 3 ? 1.0f : 0.82f).setDuration(250L).start();
            if (filled == 3) {
                // Reaching 3 valid fields adds a brief 1.03x pulse on the button, and a task runs
                // when that animation ends.
                this.registerButton.animate().scaleX(1.03f).scaleY(1.03f).setDuration(150)
                        .withEndAction(new TaskRunnable(24, this)).start();
            }
        }
    }
}
