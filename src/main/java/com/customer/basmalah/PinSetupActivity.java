/*
 * Runs a PIN screen that, in reset mode, starts from a temporary PIN whose subtitle mentions
 * WhatsApp, and otherwise runs a create-and-confirm registration flow. onCreate reads the mode and
 * user details from intent extras, builds the pin pad, and wires it to PinSetupCallbacks instances
 * that drive the flow. The title and subtitle come from AnimationUtil.stepIndex(currentStep).
 * transitionToStep moves between steps and resets the pad, while showSuccess and showError report
 * the outcome. In registration mode a PinViewModel result is observed, and a pending-registration
 * flag is kept across saved instance state.
 */
package com.customer.basmalah;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.ActivityUtils;
import unnamed.AnimationUtil;
import unnamed.AppUtils;
import unnamed.CacheUtils;
import unnamed.ClickListener;
import unnamed.DispatchHost;
import unnamed.DispatchRunnable;
import unnamed.FragmentBase;
import unnamed.MapHolder;
import unnamed.MiscUtils;
import unnamed.PaddingListener;
import unnamed.PinPadView;
import unnamed.PinSetupCallbacks;
import unnamed.PinViewModel;
import unnamed.ResultObserver;
import unnamed.TaskRunnable;
import unnamed.TextSlideRunnable;
import unnamed.ToastUtils;
import unnamed.ViewCompatHelper;

public class PinSetupActivity extends DispatchHost {

    public static final int INITIAL_VALUE = 0;

    public boolean isResetMode;
    public String fullName;
    public String phone;
    public String nik;

    public String uuid;

    public String otp;
    /**
     * In reset mode, a non-null tempPin makes finish wipe the session if the screen closes before
     * completion.
     */
    public String tempPin;
    /**
     * Cleared by transitionToStep on every move to a step other than 3.
     */
    public String newPin;
    public View validateButton;

    public TextView titleView;

    public TextView statusView;
    /**
     * Set only by showSuccess; while false, finish may run the reset cleanup and always plays the
     * backward slide.
     */
    public boolean completed;

    public TextView subtitleView;
    public PinPadView pinPad;
    /**
     * Starts at 1 in reset mode and 2 otherwise; only its AnimationUtil.stepIndex value picks the
     * texts.
     */
    public int currentStep;
    /**
     * Holds three indicators in reset mode and two in registration mode; updateStepIndicators
     * indexes into it.
     */
    public View[] stepViews;
    /**
     * Filled by pulseRing and sparkle so onDestroy can cancel every animator they started.
     */
    public final ArrayList animators;
    public PinViewModel viewModel;
    public boolean busy;
    public PinSetupActivity() {
        completed = false;
        animators = new ArrayList<>();
    }

    @Override
    public final void finish() {
        // Leaving an unfinished reset: keep only the login phone and name, drop the rest of the session
        if (isResetMode && !completed && tempPin != null) {
            Context appContext = getApplicationContext();
            SharedPreferences prefs = getSharedPreferences("bpoin_session", Context.MODE_PRIVATE);
            // Both values are read before the editor clears the file so they can be written back;
            // a missing key comes back as "".
            String savedPhone = prefs.getString("login_phone", "");
            String savedName = prefs.getString("fullname", "");
            prefs.edit().clear()
                    .putString("login_phone", savedPhone)
                    .putString("fullname", savedName).apply();
            CacheUtils.clearSession(appContext);
            AppUtils.resetAppData(appContext);
            ActivityUtils.clearStack();
        }
        // The exit slide is overridden only when the flow did not complete.
        super.finish();
        if (!completed) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentBase.prepare(this);
        setContentView(R.layout.activity_pin_setup);
        CacheUtils.applyWindowFlags(getWindow());

        View root = findViewById(R.id.pinSetupRoot);
        View content = findViewById(R.id.pinSetupHeroContent);
        // Hands the content's initial top padding to the listener as its base, so the insets
        // applied on root are measured from it.
        PaddingListener paddingListener = new PaddingListener(content, content.getPaddingTop(), 3);
        ViewCompatHelper.setOnApplyWindowInsetsListener(root, paddingListener);
        Intent intent = getIntent();

        // A missing extra or any value other than "reset" selects registration mode; calling
        // equals on the literal keeps a null extra from throwing.
        isResetMode = "reset".equals(intent.getStringExtra("extra_mode"));
        fullName = intent.getStringExtra("extra_full_name");
        phone = intent.getStringExtra("extra_phone");
        nik = intent.getStringExtra("extra_nik");
        uuid = intent.getStringExtra("extra_uuid");
        otp = intent.getStringExtra("extra_otp");

        titleView = findViewById(R.id.txtPinTitle);
        this.subtitleView = findViewById(R.id.txtPinSubtitle);
        this.statusView = findViewById(R.id.txtPinStatus);
        validateButton = findViewById(R.id.btnValidate);
        View stepThree = findViewById(R.id.stepThree);
        stepThree.setVisibility(isResetMode ? View.VISIBLE : View.GONE);
        // In registration mode stepThree is hidden and left out of the array, so indicator indexes
        // run 0 to 1 only.
        stepViews = isResetMode ? new View[]{
                findViewById(R.id.stepOne),
                findViewById(R.id.stepTwo),
                stepThree
        } : new View[]{
                findViewById(R.id.stepOne),
                findViewById(R.id.stepTwo)
        };
        pinPad = new PinPadView(this, (LinearLayout) findViewById(R.id.pinDots), (GridLayout) findViewById(R.id.pinKeypad), findViewById(R.id.btnPinDelete), 1);
        // The length listener and the completion listener each get their own PinSetupCallbacks
        // instance.
        pinPad.lengthListener = new PinSetupCallbacks(this);
        pinPad.listener = new PinSetupCallbacks(this);

        validateButton.setOnClickListener(new ClickListener(this, 0));
        findViewById(R.id.btnBack).setOnClickListener(new ClickListener(this, 1));
        getBackDispatcher().addCallback(this, new ResultObserver(this, 3));
        // Initial step: 1 in reset mode, 2 in registration mode.
        currentStep = isResetMode ? 1 : 2;

        int titleStep = AnimationUtil.stepIndex(currentStep);
        // Index 0 is the temporary PIN, 1 is creating the PIN, and any other index is
        // confirmation; the same mapping is repeated in transitionToStep, so keep both copies in
        // sync.
        String title = titleStep == 0 ? "PIN Sementara" : titleStep ==  1 ? (isResetMode ? "Buat PIN Baru" : "Buat PIN") : "Konfirmasi PIN";
        titleView.setText(title);

        int subStep = AnimationUtil.stepIndex(currentStep);
        String sub = subStep == 0 ? "Masukkan PIN sementara yang dikirim ke\nWhatsApp ".concat(CacheUtils.formatPhone(phone)) : subStep == 1 ? "Buat 6 digit PIN untuk masuk ke Lumora" : "Masukkan PIN yang sama sekali lagi";
        subtitleView.setText(sub);
        updateStepIndicators();

        ((TextView) findViewById(R.id.pinSetupChip)).setText(isResetMode ? "🔑  Lupa PIN" : "Langkah 3 dari 3");
        float density = getResources().getDisplayMetrics().density;

        FragmentBase.fadeIn(findViewById(R.id.pinLogo), findViewById(R.id.pinSetupLogoGlow), 100L);
        // Items slide in from 14dp away; at density 3 that is 42px, starting 180ms in and spaced
        // 70ms apart.
        FragmentBase.staggerIn(density * 14f, 180L, 70L, findViewById(R.id.pinSetupChip), titleView, subtitleView, findViewById(R.id.pinSetupSteps));
        FragmentBase.pulseRing(findViewById(R.id.pinSetupLogoRing), 800L, animators);
        FragmentBase.sparkle(animators, findViewById(R.id.pinSetupSparkle1), findViewById(R.id.pinSetupSparkle2));

        View badge = findViewById(R.id.pinSetupBadge);
        // The badge starts collapsed and turned -90°, then grows and turns upright after 650ms
        // over 460ms with overshoot 3.
        badge.setScaleX(0f); badge.setScaleY(0f); badge.setRotation(-90f);
        AnimationUtil.startOvershoot(3f, badge.animate().scaleX(1f).scaleY(1f).rotation(0f).setStartDelay(650L).setDuration(460L));
        pinPad.animateEntrance();

        if (!isResetMode) {
            // viewModel stays null in reset mode, and onSaveInstanceState checks for that.
            viewModel = (PinViewModel) new MapHolder(this).get(PinViewModel.class);
            // When the activity is recreated with a registration still flagged as pending and the
            // view model reports state 1, the view model's token is overwritten.
            if (savedInstanceState != null && savedInstanceState.getBoolean("registration_pending") && viewModel.getPendingState() == 1) {
                viewModel.setToken("");
            }
            viewModel.result.observe(this, new PinSetupCallbacks(this));
        }

    }

    @Override
    public final void onDestroy() {
        // pinPad can be null if onCreate stopped before building it.
        if (pinPad != null) {
            pinPad.cancelPending();
        }
        FragmentBase.cancelAll(animators);
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        boolean pending = false;
        // The flag is true only in registration mode, with a view model that reports a pending
        // request.
        if (!isResetMode && viewModel != null && viewModel.isPending()) pending = true;
        outState.putBoolean("registration_pending", pending);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The window flags are applied again every time focus returns.
            CacheUtils.applyWindowFlags(getWindow());
        }
    }

    public final void transitionToStep(int newStep, boolean isForward) {
        this.currentStep = newStep;

        // newPin survives only a move into step 3; any other target discards it.
        if (newStep != 3) this.newPin = null;

        this.hideValidateButton();
        int titleStep = AnimationUtil.stepIndex(newStep);
        String title = titleStep == 0 ? "PIN Sementara" : titleStep == 1 ? (isResetMode ? "Buat PIN Baru" : "Buat PIN") : "Konfirmasi PIN";
        int subStep = AnimationUtil.stepIndex(newStep);
        String sub = subStep == 0 ? "Masukkan PIN sementara yang dikirim ke\nWhatsApp ".concat(CacheUtils.formatPhone(phone)) : subStep == 1 ? "Buat 6 digit PIN untuk masuk ke Lumora" : "Masukkan PIN yang sama sekali lagi";
        // Forward moves slide the text left and backward moves slide it right, by 60dp; at density
        // 2, forward gives -120px.
        float direction = (float) (isForward ? -1 : 1) * 60 * getResources().getDisplayMetrics().density;
        for (TextView tv : new TextView[]{titleView, this.subtitleView}) {
            String newText = tv == titleView ? title : sub;
            // The new text and offset go to the end action, so the text changes only after the
            // 160ms fade-out.
            tv.animate().translationX(direction).alpha(0f).setDuration(160L).withEndAction(new TextSlideRunnable(tv, newText, direction, 1)).start();
        }
        updateStepIndicators();
        // The pad is emptied and re-enabled for the next entry.
        pinPad.reset();
        pinPad.setBusy(false);
    }

    public final void hideValidateButton() {
        // Does nothing if the button is already hidden or gone, so the shrink animation never runs
        // twice.
        if (validateButton.getVisibility() != View.VISIBLE) return;

        validateButton.animate()
                .scaleX(0.3f).scaleY(0.3f).alpha(0f)
                .setDuration(160L)
                .withEndAction(new TaskRunnable(19, this))
                .start();
    }

    public final void updateStepIndicators() {
        // Registration subtracts 1 to fit its two-item array; if stepIndex returns 1 there,
        // activeIdx is 0 and only the first indicator is fully opaque.
        int activeIdx = AnimationUtil.stepIndex(currentStep) - (!isResetMode ? 1 : 0);
        for (int i = 0; i < stepViews.length; i++) {
            // Indicators up to the active index go fully opaque and later ones dim to 0.25.
            stepViews[i].animate().alpha(i <= activeIdx ? 1.0f : 0.25f).setDuration(250L).start();
        }
    }

    /**
     * A LinkedHashMap keeps the field order nohp, pin, token, firebaseid; the PIN is passed
     * through ToastUtils.hashPin, and both token fields get the same FCM value.
     */
    public final LinkedHashMap buildRegistrationParams(String lastPin) {
        LinkedHashMap map = new LinkedHashMap();
        map.put("nohp", phone);
        map.put("pin", ToastUtils.hashPin(lastPin));
        map.put("token", MiscUtils.getFcmToken(this));
        map.put("firebaseid", MiscUtils.getFcmToken(this));
        return map;
    }

    public final void showSuccess(String successMsg, Class<?> activityClass) {
        // This is set first, so a finish triggered after success skips the reset cleanup and the
        // backward slide.
        completed = true;
        CacheUtils.setStatus(statusView, successMsg, getColor(R.color.green_primary));
        for (View step : stepViews) step.animate().alpha(1.0f).start();
        // The success view and a DispatchRunnable carrying the target activity class are handed to
        // the pad's success animation.
        pinPad.animateSuccess(findViewById(R.id.pinSuccess), new DispatchRunnable(this, activityClass, 18));
    }

    public final void showError(String errMsg) {
        CacheUtils.setStatus(statusView, errMsg, getColor(R.color.danger));
        pinPad.shakeError();
    }

}
