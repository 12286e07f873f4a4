package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the fragment view finders (find a view, say whether the host can give one), and the
 * app's shared screen helpers: edge-to-edge windows, entrance animations, the looping ring, shine
 * and sparkle animators (kept in a list so the screen can cancel them), JSON text and the final
 * registration request.
 */
public abstract class FragmentBase {

    public abstract View findViewById(int id);

    public abstract boolean isHostReady();

    // ---------------------------------------------------------------- windows

    /** Content under transparent system bars; the screens pad themselves from the insets. */
    public static void prepare(Activity activity) {
        Window window = activity.getWindow();
        window.setDecorFitsSystemWindows(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    // ---------------------------------------------------------------- entrance animations

    /** The logo pops in from 60% with its glow fading in behind it. */
    public static void fadeIn(View logo, View glow, long delay) {
        if (logo != null) {
            logo.setAlpha(0f);
            logo.setScaleX(0.6f);
            logo.setScaleY(0.6f);
            logo.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(delay).setDuration(520L)
                    .setInterpolator(new OvershootInterpolator(2f)).start();
        }
        if (glow != null) {
            glow.setAlpha(0f);
            glow.setScaleX(0.8f);
            glow.setScaleY(0.8f);
            glow.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(delay + 120L).setDuration(700L)
                    .setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    /** Views rise by dy and fade in one after another, step ms apart. */
    public static void staggerIn(float dy, long startDelay, long step, View... views) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (view == null) continue;
            view.setAlpha(0f);
            view.setTranslationY(dy);
            view.animate().alpha(1f).translationY(0f).setStartDelay(startDelay + i * step).setDuration(460L)
                    .setInterpolator(new DecelerateInterpolator(2f)).start();
        }
    }

    // ---------------------------------------------------------------- looping animators

    /** A ring that keeps swelling and fading out around the logo. */
    public static void pulseRing(View ring, long delay, ArrayList animators) {
        if (ring == null) return;
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(ring,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.35f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.35f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.7f, 0f));
        pulse.setDuration(1600L);
        pulse.setStartDelay(delay);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setInterpolator(new DecelerateInterpolator());
        pulse.start();
        animators.add(pulse);
    }

    /** A light band that keeps sweeping across its card, 160 dp beyond each side. */
    public static void shine(View band, float density, long delay, ArrayList animators) {
        if (band == null) return;
        ObjectAnimator sweep = ObjectAnimator.ofFloat(band, View.TRANSLATION_X, -160f * density, 420f * density);
        sweep.setDuration(2600L);
        sweep.setStartDelay(delay);
        sweep.setRepeatCount(ValueAnimator.INFINITE);
        sweep.setInterpolator(new LinearInterpolator());
        sweep.start();
        animators.add(sweep);
    }

    /** Sparkles that keep twinkling, each on its own rhythm. */
    public static void sparkle(ArrayList animators, View... sparkles) {
        for (int i = 0; i < sparkles.length; i++) {
            View view = sparkles[i];
            if (view == null) continue;
            ObjectAnimator twinkle = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0.6f, 1.2f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.6f, 1.2f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f, 1f));
            twinkle.setDuration(900L + i * 250L);
            twinkle.setStartDelay(i * 300L);
            twinkle.setRepeatCount(ValueAnimator.INFINITE);
            twinkle.setRepeatMode(ValueAnimator.REVERSE);
            twinkle.setInterpolator(new AccelerateDecelerateInterpolator());
            twinkle.start();
            animators.add(twinkle);
        }
    }

    /** Cancels every animator in the list and empties it. */
    public static void cancelAll(Collection animators) {
        for (Object o : new ArrayList<Object>(animators)) {
            if (o instanceof Animator) ((Animator) o).cancel();
        }
        animators.clear();
    }

    // ---------------------------------------------------------------- text and requests

    /** A value is set: not null and not blank. */
    public static boolean isConfigured(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static JsonElement parseJson(String text) {
        return JsonElement.parse(text);
    }

    /**
     * The final registration request; the verified OTP with its uuid stands for the phone.
     * Missing parts are refused with the message to show.
     */
    public static Map<String, Object> buildParams(String fullName, String phone, String nik, String uuid, String otp, String pin) {
        if (!isConfigured(uuid) || !isConfigured(otp)) {
            throw new IllegalArgumentException("Kode OTP belum diverifikasi, ulangi pendaftaran.");
        }
        if (!isConfigured(fullName) || !isConfigured(phone) || !isConfigured(nik)) {
            throw new IllegalArgumentException("Data pendaftaran belum lengkap, ulangi pendaftaran.");
        }
        String digits = ToastUtils.sanitize(pin);
        if (digits.length() != 6) throw new IllegalArgumentException("PIN harus 6 digit");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("fullname", fullName.trim());
        params.put("nohp", phone.trim());
        params.put("nik", nik.trim());
        params.put("uuid", uuid.trim());
        params.put("otp", otp.trim());
        params.put("pin", digits);
        return params;
    }
}
