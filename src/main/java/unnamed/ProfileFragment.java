/*
 * Runs the profile screen. It shows the stored name with an initials avatar, loads the photo on
 * resume and animates the content in. It wires the edit, change-PIN and logout buttons and a
 * fingerprint-login switch. sessionPrefs is created in onViewCreated and read for "fullname",
 * "login_phone" and "phone", so the methods that use it depend on that call coming first.
 * sendPinVerification posts a login request whose reply goes to PinVerifyCallback. onDestroyView
 * unregisters the fingerprint callback, closes any open sheet or dialog, and cancels the
 * animators.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.customer.basmalah.R;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ProfileFragment extends BaseFragment {

    /**
     * Uppercasing uses Indonesian rules instead of the device default locale.
     */
    public static final Locale idLocale = new Locale("id", "ID");
    public TaskDispatcher sessionPrefs;
    public Dialog dialog;
    public MaterialSwitch fingerprintSwitch;
    public TextView fingerprintDesc;
    // True while the switch is set in code, so its listener can ignore that change.
    public boolean suppressSwitchEvents = false;
    public Double pendingValue;
    public BottomSheetDialog pinSheet;
    public final ArrayList animators = new ArrayList<>();
    public ValueAnimator glowAnimator;
    public final ProfileCallback fingerprintCallback = new ProfileCallback(2, this);

    /**
     * Takes the first character of the first two words of the trimmed name that start with a
     * letter or digit. For example, "alpha beta gamma" gives "AB", and "(x) beta" gives "B"
     * because "(x)" is skipped. If no word qualifies, "B" is shown. The name must not be null.
     */
    public static void setNameAndAvatar(View root, String name) {
        TextView txtName = root.findViewById(R.id.txtName);
        txtName.setText(name.trim());

        // initials avatar
        TextView avatar = root.findViewById(R.id.profileAvatar);
        StringBuilder initials = new StringBuilder();
        for (String s : name.trim().split("\\s+")) {
            if (!s.isEmpty() && Character.isLetterOrDigit(s.charAt(0))) {
                initials.append(s.charAt(0));
                if (initials.length() == 2) break;
            }
        }
        avatar.setText(initials.length() == 0 ? "B"
                : initials.toString().toUpperCase(idLocale));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_profile,
                container,
                false);
    }

    @Override
    public final void onDestroyView() {
        // This is the same callback that onViewCreated registers through ActivityUtils.register,
        // so removing it here stops later notifications to a destroyed view.
        ProfileCallback fingerprintListener = this.fingerprintCallback;
        ActivityUtils.listeners.remove(fingerprintListener);
        pendingValue = null;
        if (pinSheet != null) pinSheet.dismiss();
        if (dialog != null) dialog.dismiss();
        if (glowAnimator != null) glowAnimator.cancel();
        FragmentBase.cancelAll(animators);
        mCalled = true;
    }

    @Override
    public final void onResume() {
        mCalled = true;
        refreshFingerprintState();
        View root = mView;
        // mView can be null here. In that case the photo is skipped but ActivityUtils.refresh
        // still runs.
        if (root != null) {
            ImageView photo = root.findViewById(R.id.profileAvatarPhoto);
            ActivityUtils.loadPhoto(requireContext());
            ExecutorHolder.loadInto(photo, ActivityUtils.photo);
        }
        ActivityUtils.refresh(requireContext());
    }

    /**
     * Enables the fingerprint switch when the device can use a fingerprint
     * or one is already registered, and shows whether it is on.
     */
    public final void refreshFingerprintState() {
        if (fingerprintSwitch == null) return;
        Context ctx = requireContext();
        // Only strong biometrics count. Every status other than success gets a reason text, and
        // codes that are not specifically listed map to the generic not-supported message.
        int status = new BiometricChecker(new BackgroundInitializer(ctx, 0)).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        String unavailableReason = null;
        if (status != BiometricManager.BIOMETRIC_SUCCESS) {
            unavailableReason = switch (status) {
                case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> "Belum ada sidik jari terdaftar di perangkat";
                case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> "Sensor sidik jari sedang tidak tersedia";
                default -> "Perangkat tidak mendukung sidik jari";
            };
        }

        String phone = ((SharedPreferences) sessionPrefs.first).getString("login_phone", "");
        // The lookup key is "login_phone" trimmed when it is non-blank, and otherwise "phone" as
        // stored.
        boolean registered = ToastUtils.hasFingerprintLogin(
                ctx,
                phone != null && !phone.trim().isEmpty() ?
                        phone.trim()
                        : ((SharedPreferences) sessionPrefs.first).getString("phone", "")
        );

        // The switch is disabled only when biometrics are unavailable and no fingerprint login is
        // registered. A registered login keeps the switch enabled even when the sensor is
        // unavailable.
        if (unavailableReason != null && !registered) {
            fingerprintSwitch.setEnabled(false);
            fingerprintDesc.setText(unavailableReason);
        } else {
            fingerprintSwitch.setEnabled(true);
            fingerprintDesc.setText(
                    registered
                    ? "Aktif — masuk cukup dengan sidik jari"
                    : "Masuk cepat tanpa mengetik PIN"
            );
        }

        // setChecked calls the change listener synchronously when the state changes, so the flag
        // is raised just around that call.
        suppressSwitchEvents = true;
        fingerprintSwitch.setChecked(registered);
        suppressSwitchEvents = false;
    }

    // Sends the PIN together with the stored phone number for verification.
    public final void sendPinVerification(String pin, BottomSheetDialog sheet, View form,
                                     PinPadView keypad, TextView status, int attempt) {
        // The phone is chosen the same way as in refreshFingerprintState, so the check and the
        // login use the same number.
        String stored = ((SharedPreferences) sessionPrefs.first).getString("login_phone", "");
        String phone = stored != null && !stored.trim().isEmpty() ? stored.trim()
                : ((SharedPreferences) sessionPrefs.first).getString("phone", "");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("nohp", phone);
        params.put("pin", pin);
        // The same FCM token is sent under both "token" and "firebaseid".
        params.put("token", MiscUtils.getFcmToken(requireContext()));
        params.put("firebaseid", MiscUtils.getFcmToken(requireContext()));

        ApiClient.get(requireContext())
                .login(params)
                .enqueue(
                        new PinVerifyCallback(this, sheet, attempt, pin, form,

                                keypad, status, phone)
                );
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Created before anything reads preferences here or in refreshFingerprintState from
        // onResume.
        sessionPrefs = new TaskDispatcher(requireContext(), 11);

        View header = view.findViewById(R.id.headerProfile);
        InsetsHelper.setInsetsListener(header,
                new InsetsCallback(6, this));

        view.findViewById(R.id.btnEditProfile).setOnClickListener(new ProfileTabClickListener(this, 0));
        view.findViewById(R.id.btnChangePin).setOnClickListener(new ProfileTabClickListener(this, 1));

        view.findViewById(R.id.btnLogout).setOnClickListener(new ProfileTabClickListener(this, 2));

        fingerprintSwitch = view.findViewById(R.id.switchFingerprint);
        fingerprintDesc = view.findViewById(R.id.txtFingerprintDesc);
        // performClick goes through the switch's own toggle, so the checked-change listener fires
        // just as it would for a tap on the switch.
        view.findViewById(R.id.rowFingerprint).setOnClickListener(v ->
                // clicking anywhere on the row toggles the switch
                fingerprintSwitch.performClick());
        fingerprintSwitch.setOnCheckedChangeListener(new SwitchChangeListener(1, this));

        ((TextView) view.findViewById(R.id.txtVersion)).setText("Bpoin versi 2.0.0.6");

        // When the stored name is blank, the layout's own name and avatar text stay as they are.
        String storedName = ((SharedPreferences) sessionPrefs.first).getString("fullname", "");
        if (storedName != null && !storedName.trim().isEmpty()) {
            setNameAndAvatar(view, storedName);
        }

        // staggered content entrance
        FragmentBase.fadeIn(view.findViewById(R.id.profileAvatar), view.findViewById(R.id.profileAvatarGlow), 80);
        FragmentBase.fadeIn(view.findViewById(R.id.profileAvatarPhoto), null, 80);
        FragmentBase.staggerIn(dp(12), 160, 70,
                view.findViewById(R.id.txtName),
                view.findViewById(R.id.txtMemberCode),
                view.findViewById(R.id.levelBadge));
        // The cards rise 28dp with delays of 220, 300, 380 and 460ms.
        int[] cards = {R.id.statsCard, R.id.cardInfo, R.id.cardSettings, R.id.btnLogout};
        for (int i = 0; i < cards.length; i++) {
            View card = view.findViewById(cards[i]);
            card.setAlpha(0f);
            card.setTranslationY(dp(28));
            card.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(220 + i * 80L)
                    .setDuration(480)
                    .setInterpolator(new DecelerateInterpolator(1.6f))
                    .start();
        }

        View ring = view.findViewById(R.id.profileAvatarRing);
        // The ring pulse and the sparkles receive the animators list, which onDestroyView passes
        // to FragmentBase.cancelAll.
        FragmentBase.pulseRing(
                ring, 800,
                animators
        );

        FragmentBase.sparkle(
                animators,
                view.findViewById(R.id.profileSparkle1),
                view.findViewById(R.id.profileSparkle2)
        );

        ActivityUtils.register(
                requireContext(),
                fingerprintCallback
        );
    }

    public final int dp(int value) {
        // Truncates instead of rounding. At density 2.75, dp(28) gives 77, and dp(12) gives 33.0,
        // which stays 33, whereas PinPadView.dp(5) would round 13.75 up to 14.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
