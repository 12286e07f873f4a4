/*
 * Screen for editing a customer's name, NIK and phone, with an avatar that can be replaced through
 * camera or gallery launchers. onCreate binds views, shows the stored session name in the preview,
 * applies any cached profile, then submits TaskFuture(18, this) to the shared executor. The form
 * starts disabled and is enabled here only when a cached profile exists. The saved* strings hold
 * the last applied profile values. applyProfile replaces only fields the user has not edited, and
 * updateSaveButton compares the trimmed input and any picked bitmap against those values to enable
 * Save and animate the change chip.
 */
package com.customer.basmalah;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AnimationUtil;
import unnamed.ActivityUtils;
import unnamed.AvatarResultCallback;
import unnamed.DispatchHost;
import unnamed.FragmentBase;
import unnamed.ProfileClickListener;
import unnamed.ExecutorHolder;
import unnamed.InsetsPaddingListener;
import unnamed.JsonObjectWrapper;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.TaskFuture;
import unnamed.TextWatcherAdapter;
import unnamed.ViewCompatHelper;

public class EditProfileActivity extends DispatchHost {

    public static final int    INITIAL_STATE = 0;

    public TextInputEditText fullNameInput;
    public TextInputEditText nikInput;
    public TextInputEditText phoneInput;

    public TextInputLayout fullNameLayout;
    public TextInputLayout nikLayout;
    public TextInputLayout phoneLayout;

    public View     saveButton;
    public View     saveProgress;
    public View     saveIcon;
    public TextView saveLabel;
    public View     changedChip;

    public TextView       avatarText;
    public TextView       previewName;
    public TextView       previewPhone;
    public ImageView      avatarPhoto;
    /**
     * Looping animations that the FragmentBase helpers add here; onDestroy cancels them all.
     */
    public final ArrayList<Animator> animators = new ArrayList<>();

    /**
     * Baseline values from the last applied profile; empty until applyProfile runs.
     */
    public String savedFullName = "";
    public String savedNik      = "";
    public String savedPhone    = "";

    public boolean hasProfileData      = false;
    public boolean isSaving            = false;
    public String  avatarInitials      = "";
    /**
     * Tri-state: null means the next updateSaveButton sets the button's look directly, without
     * animation.
     */
    public Boolean lastChangedState    = null;

    /**
     * A non-null bitmap counts as a change even when every text field matches its baseline.
     */
    public Bitmap selectedBitmap  = null;
    /**
     * Kept in the instance state bundle so it survives activity recreation.
     */
    public Uri    cameraUri       = null;

    /**
     * Both launchers are created during construction, before onCreate runs.
     */
    public final ResultLauncher cameraLauncher =
            registerForResult(new AvatarResultCallback(this, 0), new ResultContract(0));
    public final ResultLauncher galleryLauncher =
            registerForResult(new AvatarResultCallback(this, 1), new ResultContract(4));

    public EditProfileActivity(){
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentBase.prepare(this);
        setContentView(R.layout.activity_edit_profile);

        if (savedInstanceState != null) {
            // Restores the camera URI written by onSaveInstanceState.
            cameraUri = savedInstanceState.getParcelable("camera_uri");
        }

        fullNameInput = findViewById(R.id.edtFullName);
        nikInput      = findViewById(R.id.edtNik);
        phoneInput    = findViewById(R.id.edtPhone);
        fullNameLayout= findViewById(R.id.layoutFullName);
        nikLayout     = findViewById(R.id.layoutNik);
        phoneLayout   = findViewById(R.id.layoutPhone);
        saveButton    = findViewById(R.id.btnSave);
        saveProgress  = findViewById(R.id.progressSave);
        saveIcon      = findViewById(R.id.editSaveIcon);
        saveLabel     = findViewById(R.id.txtSaveLabel);
        changedChip   = findViewById(R.id.editChangedChip);
        avatarText    = findViewById(R.id.editAvatar);
        previewName   = findViewById(R.id.editPreviewName);
        previewPhone  = findViewById(R.id.editPreviewPhone);
        avatarPhoto   = findViewById(R.id.editAvatarPhoto);

        saveButton.setClipToOutline(true);

        // 1. Header — top inset (clear transparent status bar)
        View header = findViewById(R.id.headerEditProfile);
        // The layout's own top padding is read before any insets arrive and is passed to the
        // listener.
        int headerBasePadTop = header.getPaddingTop();
        InsetsPaddingListener headerInsets = new InsetsPaddingListener(headerBasePadTop, 2);
        ViewCompatHelper.setOnApplyWindowInsetsListener(header, headerInsets);

        // 2. Bottom bar — bottom inset (clear gesture/nav bar)
        View bottomBar = findViewById(R.id.bottomBar);
        int barBasePadBottom = bottomBar.getPaddingBottom();
        ViewCompatHelper.setOnApplyWindowInsetsListener(bottomBar, new InsetsPaddingListener(barBasePadBottom, 3));

        saveButton.setOnClickListener(new ProfileClickListener(this, 0));
        findViewById(R.id.editAvatarContainer).setOnClickListener(new ProfileClickListener(this, 1));

        // A single watcher serves all three fields.
        TextWatcherAdapter watcher = new TextWatcherAdapter(0, this);
        fullNameInput.addTextChangedListener(watcher);
        nikInput.addTextChangedListener(watcher);
        phoneInput.addTextChangedListener(watcher);

        // Seed from local session
        SharedPreferences prefs = getApplicationContext().
                getSharedPreferences("bpoin_session", MODE_PRIVATE);
        // The session name fills only the preview and the initials; the inputs stay empty until a
        // profile is applied.
        String localName = prefs.getString("fullname", "");
        if (localName != null && !localName.trim().isEmpty()) {
            previewName.setText(localName.trim());
            updateAvatarInitials(localName, false);
        }

        // The form is disabled, and because lastChangedState is still null, updateSaveButton sets
        // the button's look without animation.
        setFormEnabled(false);
        updateSaveButton();

        float density = getResources().getDisplayMetrics().density;

        // Avatar entrance
        FragmentBase.fadeIn(avatarText,  findViewById(R.id.editAvatarGlow), 120);
        FragmentBase.fadeIn(avatarPhoto, null, 120);

        // Chip + name + phone
        FragmentBase.staggerIn(density * 16f, 200, 80, findViewById(R.id.editChip), previewName, previewPhone);

        // Camera badge
        View camBadge = findViewById(R.id.editAvatarBadge);
        // The badge starts at zero scale and pops in after 700 ms.
        camBadge.setScaleX(0f); camBadge.setScaleY(0f);
        camBadge.animate().scaleX(1f).scaleY(1f).setStartDelay(700).setDuration(420)
                .setInterpolator(new OvershootInterpolator(3f)).start();

        // Form card
        View cardForm = findViewById(R.id.cardForm);
        // The card starts invisible and 70 dp lower, then slides up after 340 ms.
        cardForm.setAlpha(0f); cardForm.setTranslationY(70 * density);
        cardForm.animate().alpha(1f).translationY(0f).setStartDelay(340).setDuration(560)
                .setInterpolator(new DecelerateInterpolator(2.0f)).start();

        FragmentBase.staggerIn(density * 16f, 600, 70, fullNameLayout, nikLayout, phoneLayout, findViewById(R.id.editTrust));

        bottomBar.setTranslationY(120 * density);
        bottomBar.animate().translationY(0f).setStartDelay(500).setDuration(500)
                .setInterpolator(new DecelerateInterpolator(2.0f)).start();

        // Living animations
        FragmentBase.pulseRing(findViewById(R.id.editAvatarRing), 900, animators);
        FragmentBase.shine(findViewById(R.id.editShine), density, 1600, animators);
        FragmentBase.sparkle(animators, findViewById(R.id.editSparkle1), findViewById(R.id.editSparkle2));

        // Show cached remote data
        ActivityUtils.loadPhoto(this);
        // ActivityUtils.photo is read after loadPhoto(this); when it is non-null it serves as both
        // the photo source and the profile data.
        JsonObjectWrapper cached = ActivityUtils.photo;
        if (cached != null) {
            ExecutorHolder.loadInto(avatarPhoto, cached);
            applyProfile(cached);
            // hasProfileData is set before updateSaveButton, which can enable Save only when this
            // flag is true.
            hasProfileData = true;
            setFormEnabled(true);
            updateSaveButton();
        }

        ExecutorHolder.EXECUTOR.submit(new TaskFuture(18, this));
    }

    @Override
    public final void onDestroy() {
        // Cancels the looping animators before the activity is torn down.
        FragmentBase.cancelAll(animators);
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Written only when a camera URI exists, matching the null check on restore.
        if (cameraUri != null) bundle.putParcelable("camera_uri", cameraUri);
    }

    // ── Profile binding ───────────────────────────────────────────────────────

    public final void applyProfile(JsonObjectWrapper profile) {
        String name  = ActivityUtils.optString(profile, "cu_name");
        String nik   = ActivityUtils.optString(profile, "no_ktp");
        String phone = ActivityUtils.optString(profile, "hp");

        // A field counts as untouched when it still equals the previous baseline. If saved phone
        // is "0812" and the field shows "0812", the server value replaces it; if the user changed
        // it to "0813", their text stays and only the baseline moves.
        if (getTrimmedText(fullNameInput).equals(savedFullName)) fullNameInput.setText(name);
        if (getTrimmedText(nikInput).equals(savedNik))           nikInput.setText(nik);
        if (getTrimmedText(phoneInput).equals(savedPhone))       phoneInput.setText(phone);

        savedFullName = name; savedNik = nik; savedPhone = phone;
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    public static String getTrimmedText(TextInputEditText et) {
        // A null editable reads as "", so comparisons never see null.
        return et.getText() == null ? "" : et.getText().toString().trim();
    }

    public final void setFormEnabled(boolean enabled) {
        fullNameLayout.setEnabled(enabled); nikLayout.setEnabled(enabled); phoneLayout.setEnabled(enabled);
    }

    public final void updateAvatarInitials(String name, boolean animate) {
        // Takes the first character of up to two whitespace-separated words, skipping words that
        // start with a non-letter, non-digit, then uppercases the result. "ab cd ef" gives "AC",
        // "(x) yz" gives "Y", and a blank name falls back to "B".
        String[] parts = name.trim().split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p.isEmpty()) continue;
            if (Character.isLetterOrDigit(p.charAt(0))) sb.append(p.charAt(0));
            if (sb.length() == 2) break;
        }
        String init = sb.length() == 0 ? "B" : sb.toString().toUpperCase(Locale.ROOT);
        // Same initials as shown means no text change and no animation.
        if (init.equals(avatarInitials)) return;
        avatarInitials = init;
        avatarText.setText(init);
        if (animate) {
            avatarText.animate().cancel();
            avatarText.setScaleX(0.85f); avatarText.setScaleY(0.85f);
            AnimationUtil.startOvershoot(3f, avatarText.animate().scaleX(1f).scaleY(1f).setDuration(320));
        }
    }

    public final void setSaving(boolean saving) {
        isSaving = saving;
        setFormEnabled(!saving);
        saveLabel.setText(saving ? "Menyimpan…" : "Simpan Perubahan");
        saveProgress.setVisibility(saving ? View.VISIBLE : View.GONE);
        saveIcon.setVisibility(saving ? View.INVISIBLE : View.VISIBLE);
        // Clearing lastChangedState makes the following updateSaveButton take its first-run branch
        // and set the look without animating.
        if (saving) { saveButton.setEnabled(false); } else { lastChangedState = null; updateSaveButton(); }
    }

    public final void shakeView(View view) {
        float d = getResources().getDisplayMetrics().density;
        // A decaying shake of ±14, ±9 and ±4 dp over 420 ms, ending at zero offset.
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 14*d, -14*d, 9*d, -9*d, 4*d, 0)
                .setDuration(420).start();
    }

    public final void updateSaveButton() {
        boolean changed = !getTrimmedText(fullNameInput).equals(savedFullName)
                || !getTrimmedText(nikInput).equals(savedNik)
                || !getTrimmedText(phoneInput).equals(savedPhone)
                || selectedBitmap != null;
        // Enabled only once the profile has loaded and the form differs from it.
        boolean enabled = hasProfileData && !isSaving && changed;
        saveButton.setEnabled(enabled);

        // While saving, only the enabled state is updated; the label and chip are left to
        // setSaving.
        if (isSaving) return;
        boolean hasChanges = hasProfileData && changed;
        // A repeat of the same state does nothing, so typing does not replay the animation on
        // every keystroke.
        if (lastChangedState != null && lastChangedState == hasChanges) return;
        boolean first = lastChangedState == null;
        lastChangedState = hasChanges;
        saveLabel.setText(hasChanges ? "Simpan Perubahan" : "Belum ada perubahan");
        if (first) {
            // A dimmed 0.55 alpha marks the no-changes state.
            saveButton.setAlpha(hasChanges ? 1f : 0.55f);
            saveButton.setScaleX(1f); saveButton.setScaleY(1f);
            changedChip.setVisibility(hasChanges ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        saveButton.animate().alpha(hasChanges ? 1f : 0.55f).setDuration(220).start();
        if (hasChanges) {
            changedChip.setVisibility(View.VISIBLE); changedChip.setScaleX(0f); changedChip.setScaleY(0f);
            AnimationUtil.startOvershoot(3f, changedChip.animate().scaleX(1f).scaleY(1f).setDuration(300));
            // A brief 1.03 bump, then back to normal size unless a save has started in the
            // meantime.
            saveButton.animate().scaleX(1.03f).scaleY(1.03f).setDuration(150).withEndAction(() -> {
                if (!isSaving) saveButton.animate().scaleX(1f).scaleY(1f).setDuration(220).setInterpolator(new DecelerateInterpolator()).start();
            }).start();
        } else {
            // The chip shrinks first and is hidden only after the shrink ends, so it keeps its
            // space in the layout.
            changedChip.animate().scaleX(0f).scaleY(0f).setDuration(180).withEndAction(() -> changedChip.setVisibility(View.INVISIBLE)).start();
        }
    }
}
