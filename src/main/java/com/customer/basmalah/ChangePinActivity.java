/*
 * Three-step PIN change screen: enter the old PIN, create a new one, then confirm it. step holds
 * the current stage. setStep moves between stages, sliding in new titles, updating the dot
 * indicators and resetting the PinPadView. Pad events go to ChangePinPresenter instances, and
 * submitPin sends the old and new PIN to the change endpoint with a DialogBuilder callback. The
 * static onPinChanged marks success and plays the success animation, and saveToken stores a
 * returned token in the session preferences. buildPinRequest builds a login request from the
 * stored phone and messaging token. Animators collected during onCreate are cancelled in
 * onDestroy.
 */
package com.customer.basmalah;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AnimationUtil;
import unnamed.ApiClient;
import unnamed.BackCallback;
import unnamed.CacheUtils;
import unnamed.DialogBuilder;
import unnamed.DispatchHost;
import unnamed.FragmentBase;
import unnamed.InsetsPaddingListener;
import unnamed.JsonNull;
import unnamed.JsonObjectWrapper;
import unnamed.PendingRequest;
import unnamed.ChangePinPresenter;
import unnamed.PinPadView;
import unnamed.TextSlideRunnable;
import unnamed.SuccessRunnable;
import unnamed.SystemBarsListener;
import unnamed.MiscUtils;
import unnamed.ToastUtils;
import unnamed.ViewCompatHelper;

public class ChangePinActivity extends DispatchHost {

    /**
     * Stage number, starting at 1. AnimationUtil.stepIndex maps it to the index that setStep
     * compares with 0 and 1 and that updateStepIndicators compares with indicator positions.
     */
    public int step = 1;
    public String oldPin; // PIN lama
    public String newPin; // PIN baru
    public boolean pinChanged = false; // true hanya setelah PIN berhasil diubah.
    /**
     * Passed to FragmentBase.pulseRing and sparkle, and cancelled through FragmentBase.cancelAll
     * in onDestroy.
     */
    public final ArrayList animators = new ArrayList<>();

    public PinPadView pinController;
    public TextView titleText, subtitleText, statusText;
    public View[] stepViews;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentBase.prepare(this);
        setContentView(R.layout.activity_change_pin);

        // System bars are hidden here and again in onWindowFocusChanged each time the window
        // regains focus.
        unnamed.CacheUtils.hideSystemBars(getWindow());

        titleText = findViewById(R.id.txtPinTitle);
        subtitleText = findViewById(R.id.txtPinSubtitle);
        statusText = findViewById(R.id.txtPinStatus);

        stepViews = new View[]{
                findViewById(R.id.stepOne),
                findViewById(R.id.stepTwo),
                findViewById(R.id.stepThree)
        };

        // Apply window insets to the header and the keypad.
        View header = findViewById(R.id.headerChangePin);
        int paddingTop = header.getPaddingTop();
        InsetsPaddingListener headerInsets = new InsetsPaddingListener(paddingTop, 1);
        ViewCompatHelper.setOnApplyWindowInsetsListener(header, headerInsets);
        ViewCompatHelper.setOnApplyWindowInsetsListener(findViewById(R.id.pinKeypad), new SystemBarsListener(7));

        pinController = new PinPadView(
                this,
                findViewById(R.id.pinDots),
                findViewById(R.id.pinKeypad),
                findViewById(R.id.btnPinDelete),
                1);

        // lengthListener and listener each get their own ChangePinPresenter instance, so the two
        // do not share presenter fields.
        pinController.lengthListener = new ChangePinPresenter(this);
        pinController.listener = new ChangePinPresenter(this);

        getBackDispatcher().addCallback(this, new BackCallback(this, 0));
        // Sets the indicators for the starting step before any transition runs.
        updateStepIndicators();

        float density = getResources().getDisplayMetrics().density;
        FragmentBase.fadeIn(findViewById(R.id.pinLogo),
                findViewById(R.id.changePinLogoGlow), 100L);
        // The first argument is 14dp in pixels. For example, at density 3.0 it is 42 px.
        FragmentBase.staggerIn(14f * density, 180L, 70L,
                findViewById(R.id.changePinChip),
                titleText,
                subtitleText);
        FragmentBase.pulseRing(findViewById(R.id.changePinLogoRing), 800L, animators);
        FragmentBase.sparkle(animators,
                findViewById(R.id.changePinSparkle1),
                findViewById(R.id.changePinSparkle2));

        View lockBadge = findViewById(R.id.changePinBadge);
        // The badge starts at scale 0 and rotated -90 degrees. After a 650 ms delay it grows to
        // full size and turns to 0 over 460 ms, run through AnimationUtil.startOvershoot with 3f.
        lockBadge.setScaleX(0f);
        lockBadge.setScaleY(0f);
        lockBadge.setRotation(-90f);
        unnamed.AnimationUtil.startOvershoot(3f, lockBadge.animate()
                .scaleX(1f).scaleY(1f).rotation(0f)
                .setStartDelay(650L).setDuration(460L));

        pinController.animateEntrance();
    }

    @Override
    public final void onDestroy() {
        // The null check covers a destroy that happens before pinController was assigned.
        if (pinController != null) pinController.cancelPending();
        FragmentBase.cancelAll(animators);
        super.onDestroy();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            unnamed.CacheUtils.hideSystemBars(getWindow());
        }
    }

    public final void updateStepIndicators() {
        int index = unnamed.AnimationUtil.stepIndex(step);
        for (int i = 0; i < stepViews.length; i++) {
            // Indicators at or before the current index are fully opaque and later ones dim to
            // 0.35. For example, index 1 lights the first two of three.
            stepViews[i].animate()
                    .alpha(i <= index ? 1f : 0.35f)
                    .setDuration(250)
                    .start();
        }
    }

    public final void setStep(int nextStep, boolean forward) {
        step = nextStep;
        if (step == 1) {
            // Back/restart flow: keep the entered PIN lama for the current
            // session, but clear any PIN baru so the user creates a new one.
            newPin = null;
        }
        // Clears any earlier error before the new step's text slides in.
        unnamed.CacheUtils.clearStatus(statusText);

        int index = unnamed.AnimationUtil.stepIndex(step);
        String title = index == 0 ? "Masukkan PIN Lama" :
                index == 1 ? "Buat PIN Baru" : "Konfirmasi PIN Baru";
        String subtitle = index == 0 ? "PIN yang kamu pakai untuk masuk saat ini" :
                index == 1 ? "Gunakan 6 digit yang mudah diingat,\nhindari tanggal lahir atau angka berurutan"
                        : "Masukkan PIN baru sekali lagi";

        // Forward moves slide the old text left by 60dp and backward moves slide it right. For
        // example, density 2.0 gives -120 px going forward. TextSlideRunnable gets the same shift
        // and the new text once the 160 ms fade-out ends.
        float shift = (forward ? -1f : 1f)
                * 60 * getResources().getDisplayMetrics().density;
        TextView[] views = {titleText, subtitleText};
        for (TextView view : views) {
            String nextText = view == titleText ? title : subtitle;
            view.animate()
                    .translationX(shift)
                    .alpha(0f)
                    .setDuration(160L)
                    .withEndAction(new TextSlideRunnable(view, nextText, shift, 0))
                    .start();
        }
        updateStepIndicators();
        // The pad is reset and unblocked after the text animation starts, so input for the new
        // step begins from an empty PIN.
        pinController.reset();
        pinController.setBusy(false);
    }

    public final void showError(String error) {
        unnamed.CacheUtils.showStatus(statusText, error, getColor(R.color.danger));
        // Marks the pad busy. Within this class, only setStep sets it back to false.
        pinController.setBusy(true);
        pinController.shakeError();
    }

    public final PendingRequest buildPinRequest(String pin) {
        Map<String, Object> body = new LinkedHashMap<>();
        // `nohp` memakai nomor login; jika kosong, pakai `phone`.
        SharedPreferences pinSp = getSharedPreferences("bpoin_session", 0);
        String loginPhone = pinSp.getString("login_phone", "");
        body.put("nohp", loginPhone != null && !loginPhone.trim().isEmpty()
                ? loginPhone.trim() : pinSp.getString("phone", ""));
        body.put("pin", unnamed.ToastUtils.sanitize(pin));
        // Both token and firebaseid carry the same stored messaging token.
        body.put("token", unnamed.MiscUtils.getFcmToken(this));
        body.put("firebaseid", unnamed.MiscUtils.getFcmToken(this));

        // Only builds the request; the caller decides when to enqueue it.
        return ApiClient.get(this).login(body);
    }

    public final void submitPin(int pinCase) {
        Map<String, Object> body = new LinkedHashMap<>();
        // verpin repeats newPin, so no comparison between the new PIN and its confirmation is made
        // here. pinCase is handed unchanged to the DialogBuilder callback.
        body.put("pinlama", unnamed.ToastUtils.sanitize(oldPin));
        body.put("pin", unnamed.ToastUtils.sanitize(newPin));
        body.put("verpin", unnamed.ToastUtils.sanitize(newPin));
        ApiClient.get(this).changePin(body).enqueue(new DialogBuilder(pinCase, this));
    }

    public static void onPinChanged(ChangePinActivity activity) {
        activity.pinChanged = true;
        SharedPreferences bmPrefs = activity.getSharedPreferences("bpoin_biometric", 0);
        String phone = bmPrefs.getString("phone", "");
        // The lookup uses the phone saved in the bpoin_biometric preferences. When it is true,
        // enableBiometric is called and the same flag is handed to SuccessRunnable.
        boolean biometric = unnamed.ToastUtils.hasBiometric(activity, phone);
        if (biometric) {
            unnamed.ToastUtils.enableBiometric(activity);
        }
        unnamed.CacheUtils.showStatus(activity.statusText, "PIN berhasil diubah \ud83c\udf89", activity.getColor(R.color.green_primary));
        // All three indicators are lit, whatever the current step.
        for (View view : activity.stepViews) {
            view.animate().alpha(1f).start();
        }
        activity.pinController.animateSuccess(
                activity.findViewById(R.id.pinSuccess),
                new unnamed.SuccessRunnable(activity, biometric)
        );
    }

    public static void saveToken(ChangePinActivity activity, JsonObjectWrapper result) {
        // Returns without writing when the result is null, has no token member, or holds JSON null
        // there, so any stored session token is kept.
        if (result == null || !result.members.containsKey("token")
                || result.get("token") instanceof JsonNull) {
            return;
        }

        // apply() writes to disk in the background, while the new value is visible at once to
        // later reads of the same preferences.
        activity.getSharedPreferences("bpoin_session", 0)
                .edit()
                .putString("token", result.get("token").getAsString())
                .apply();
    }

}
