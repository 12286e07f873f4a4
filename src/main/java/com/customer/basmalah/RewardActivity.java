/*
 * Builds a questionnaire screen whose content area is rebuilt in code for each page: an intro, a
 * five-field identity form, one page per question and a thank-you page. The current page index
 * lives in step. showStep clears the content and creates that page's views, and validateStep
 * copies the shown page's inputs into ktpData, or into answers keyed by question id, before the
 * page changes or state is saved. setBusy works out from the live inputs whether the main button
 * may be pressed, and it runs after each page build and on resume. Page animators sit in animators
 * and are cancelled by clearContent, while the sparkle and points-chip animators in
 * sparkleAnimators run until onDestroy. A non-null doneMessage switches the screen to the
 * thank-you page, which pulls the first number out of that message and can count up to it.
 */
package com.customer.basmalah;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActionClickListener;
import unnamed.ActivityUtils;
import unnamed.RadioCheckListener;
import unnamed.JsonArray;
import unnamed.MapHolder;
import unnamed.SubmitClickListener;
import unnamed.DispatchHost;
import unnamed.CacheUtils;
import unnamed.IndexedClickListener;
import unnamed.AnimationUtil;
import unnamed.JsonElement;
import unnamed.CheckChangeListener;
import unnamed.MiscUtils;
import unnamed.InsetsHelper;
import unnamed.PressTouchListener;
import unnamed.JsonObjectWrapper;
import unnamed.TextWatcherAdapter;
import unnamed.JsonPrimitive;
import unnamed.RewardCallback;
import unnamed.CounterUpdateListener;
import unnamed.AnimatedCounterListener;
import unnamed.PaddingApplier;
import unnamed.ChoiceClickListener;
import unnamed.FragmentBase;
import unnamed.PendingRequest;
import unnamed.ApiClient;
import unnamed.TaskRunnable;
import unnamed.BackPressCallback;
import unnamed.ContextColors;

/**
 * Hadiah kuesioner untuk pengguna baru. Menampilkan pengantar dan data diri lebih dulu,
 * lalu kuesioner isian | radio | checkbox, diakhiri halaman terima kasih.
 */
public class RewardActivity extends DispatchHost {

    // views -- menampung elemen UI
    public LinearLayout contentLayout;
    /**
     * Scroll container for the page content; clearContent scrolls it back to the top each time a
     * page is rebuilt.
     */
    public NestedScrollView scrollView;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout progressLayout;
    /**
     * Header chip that pulses for the life of the activity through the bounce animator started in
     * onCreate.
     */
    public TextView pointsChip;
    /**
     * Progress bar fill, scaled horizontally by updateStep to the share of steps done; its pivot
     * is set to the left edge in onCreate.
     */
    public View progressFill;
    public TextView stepText;
    /**
     * Main button of the current page, or null after clearContent until a page builder sets it;
     * setBusy and onResume check it for null before use.
     */
    public View ctaButton;
    public TextView ctaLabel;
    public TextView backButton;
    /**
     * Inline error line under the action row; it is null on pages without an action row, and
     * showError then does nothing.
     */
    public TextView errorText;
    /**
     * The filled-fields chip on the data page, such as "3/5"; null on every other page, so
     * updateFieldCount returns early there.
     */
    public TextView fieldCounter;

    // input views -- menampung input user yang ditambahkan dinamis
    public EditText answerInput;
    /**
     * Set only on single-choice question pages; setBusy and validateStep use a non-null value to
     * tell a radio question apart from an essay or checkbox one.
     */
    public RadioGroup radioGroup;
    /**
     * Checkboxes of the current multi-choice question, filled in option order by showStep and
     * cleared by clearContent.
     */
    public final ArrayList checkBoxes = new ArrayList();
    /**
     * Maps each addressKeys entry to its field on the data page; insertion order matches screen
     * order, so validateStep reports the topmost invalid field first.
     */
    public final LinkedHashMap fieldMap = new LinkedHashMap();
    public final HashMap lookupCache = new HashMap();

    // animations -- menampung animasi UI agar bisa dihentikan saat lifecycle berubah
    public final ArrayList sparkleAnimators = new ArrayList();
    /**
     * Animators that belong to the current page; clearContent cancels and empties this list before
     * each rebuild.
     */
    public final ArrayList animators = new ArrayList();

    // request kuesioner yang sedang berjalan
    public PendingRequest loadCall;

    // state :
    // step 0 = pengantar,
    // step 1 = data diri,
    // step 2..n = pertanyaan
    public int step;
    /**
     * Last value given to setBusy, reapplied in onResume so the button state survives a pause.
     */
    public boolean busy;
    /**
     * Direction of the slide for the next showStep: nonzero slides the content in from 56dp times
     * this value, and showStep resets it to 0 afterwards.
     */
    public int slideDirection;

    // data
    public String masterId = "";
    public String phone = "";
    public String fullName = "";
    public JsonArray allQuestions = new JsonArray();
    /**
     * Questions shown one per page; question i sits at step i + 2, and its size sets the total
     * step count used by updateStep.
     */
    public JsonArray questions = new JsonArray();
    /**
     * Maps a question id to the array of answer objects chosen for it; validateStep replaces the
     * whole entry each time it runs.
     */
    public JsonObjectWrapper answers = new JsonObjectWrapper();
    /**
     * Identity form values keyed by addressKeys, kept as trimmed strings and used to prefill the
     * fields when the data page is rebuilt.
     */
    public JsonObjectWrapper ktpData = new JsonObjectWrapper();
    /**
     * Message of the completed claim; once non-null, onCreate, setBusy and onSaveInstanceState all
     * treat the screen as finished.
     */
    public String doneMessage;

    /** Times home has offered this screen in this run. */
    public static int offered;

    /**
     * Keys for the five data-page fields, parallel to addressLabels by index; the first four are
     * picked from a dialog and the last is typed.
     */
    public static final String[] addressKeys = {"provinsi", "kabupaten", "kecamatan",
            "desa", "alamat"};

    /**
     * On-screen labels for addressKeys at the same index, also used lower-cased in the "Pilih …
     * terlebih dahulu." error.
     */
    public static final String[] addressLabels = {"Provinsi", "Kota/kabupaten", "Kecamatan",
            "Desa/kelurahan", "Alamat (jalan, RT/RW)"};

    public static final String[] idKeys = {"id_provinsi", "id_kab_kota", "id_kecamatan", "id_kelurahan"};

    /**
     * Finds the first amount in the done message: either 1–3 digits followed by groups of a dot or
     * comma plus three digits, or any run of three or more digits. For example "5.000" and "1250"
     * match, but a bare "50" does not.
     */
    public static final Pattern numberPattern = Pattern.compile("(\\d{1,3}(?:[.,]\\d{3})+|\\d{3,})");

    /**
     * Setup order: inflate the layout and bind views, start the activity-long header animations,
     * register the back callback, restore saved state, then show either the thank-you page or a
     * fresh load.
     */
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentBase.prepare(this);
        setContentView(R.layout.activity_reward);
        this.contentLayout = (LinearLayout) findViewById(R.id.rewardContent);
        this.scrollView = findViewById(R.id.rewardScroll);
        this.titleView = findViewById(R.id.rewardTitle);
        this.subtitleView = findViewById(R.id.rewardSubtitle);
        this.progressLayout = findViewById(R.id.rewardProgress);
        this.progressFill = findViewById(R.id.rewardProgressFill);
        this.stepText = findViewById(R.id.rewardStepText);
        this.pointsChip = findViewById(R.id.rewardPointsChip);
        // Pins scaling to the left edge so progressFill grows rightward from the start of the bar.
        this.progressFill.setPivotX(0.0F);
        findViewById(R.id.rewardClose).setOnClickListener(new ActionClickListener(this,  0));
        final View heroContent = findViewById(R.id.rewardHeroContent);
        final int heroPaddingTop = heroContent.getPaddingTop();
        InsetsHelper.setInsetsListener(this.scrollView, new PaddingApplier(heroContent, heroPaddingTop, 6));
        FragmentBase.sparkle(this.sparkleAnimators, new View[] {findViewById(R.id.rewardSparkle1),
                findViewById(R.id.rewardSparkle2), findViewById(R.id.rewardSparkle3)});
        MiscUtils.stopAnimations((View)this.pointsChip);
        ObjectAnimator bounce = ObjectAnimator.ofPropertyValuesHolder(this.pointsChip,
                PropertyValuesHolder.ofFloat(View.SCALE_X, new float[] {1.0f, 1.06f}),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, new float[] {1.0f, 1.06f}));
        // With REVERSE and INFINITE repeat, the chip grows to 106% over 1300 ms and shrinks back
        // over the next 1300 ms, without end.
        bounce.setDuration(1300L);
        bounce.setRepeatCount(ValueAnimator.INFINITE);
        bounce.setRepeatMode(ValueAnimator.REVERSE);
        bounce.setInterpolator(new AccelerateDecelerateInterpolator());
        bounce.start();
        // Kept in sparkleAnimators rather than animators so clearContent does not stop it between
        // pages.
        this.sparkleAnimators.add(bounce);
        getBackDispatcher().addCallback(this, new BackPressCallback(this, 4));
        if (savedInstanceState != null) {
            // ambil state tersimpan
            this.step = savedInstanceState.getInt("step", 0);
            // The "{}" default yields an empty object when the key is missing, so answers and
            // ktpData are never null after restore.
            this.answers = FragmentBase.parseJson(savedInstanceState.getString("answers", "{}")).getAsJsonObject();
            this.ktpData = FragmentBase.parseJson(savedInstanceState.getString("ktp", "{}")).getAsJsonObject();
            this.masterId = savedInstanceState.getString("master", "");
            // Only present when the thank-you page was showing, because onSaveInstanceState writes
            // "done" only for a non-null message.
            this.doneMessage = savedInstanceState.getString("done");
        }
        // A restored finished screen skips loading and redraws the thank-you page without the
        // count-up animation; otherwise the questionnaire is fetched again, since the questions
        // themselves are not saved in the bundle.
        if (this.doneMessage != null) {
            // tampilkan halaman terima kasih
            showDone(false);
        } else {
            loadQuestionnaire();
        }
    }

    @Override public final void onDestroy() {
        // Cancels the questionnaire request still in flight, so its callbacks do not reach this
        // finished activity.
        if (this.loadCall != null) {
            this.loadCall.cancel();
        }
        FragmentBase.cancelAll(this.animators);
        FragmentBase.cancelAll(this.sparkleAnimators);
        super.onDestroy();
    }

    @Override public final void onResume() {
        super.onResume();
        // ctaButton is null until a page with a button has been built, such as while loading or on
        // the error page.
        if (this.ctaButton != null) {
            setBusy(this.busy);
        }
    }

    @Override public final void onSaveInstanceState(Bundle outState) {
        // Runs a non-strict validateStep to copy whatever is typed or selected on the current page
        // into ktpData or answers, so unfinished input survives recreation. It is skipped on the
        // thank-you page, where there is nothing to copy.
        if (this.doneMessage == null) {
            // simpan input terakhir
            validateStep(false);
        }
        outState.putString("ktp", this.ktpData.toString());
        outState.putString("answers", this.answers.toString());
        // simpan state
        outState.putInt("step", this.step);
        outState.putString("master", this.masterId);
        if (this.doneMessage != null) {
            outState.putString("done", this.doneMessage);
        }
        super.onSaveInstanceState(outState);
    }

    public final void loadQuestionnaire() {
        clearContent();
        // A position of -1 hides the progress bar while nothing is loaded yet.
        updateStep(-1, "Reward Pengguna Baru", "Memuat kuesioner…");
        ProgressBar spinner = new ProgressBar(this);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(getColor(R.color.green_primary)));
        LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(dp(40), dp(40));
        spinnerParams.gravity = Gravity.CENTER_HORIZONTAL;
        spinnerParams.topMargin = dp(24);
        // The spinner and text are removed by the next clearContent once the request ends.
        this.contentLayout.addView(spinner, spinnerParams);
        addText("Menyiapkan pertanyaan untuk Anda…", 13, R.color.text_secondary, false, Gravity.CENTER, 12)
                .setPadding(0, 0, 0, dp(24));
        PendingRequest<JsonObjectWrapper> call = ApiClient.get(this).fetchQuestionnaire();
        RewardCallback loadCallback = new RewardCallback(this, 1);
        RewardCallback loadError = new RewardCallback(this, 0);
        this.loadCall = call;
        // The request is stored in loadCall so onDestroy can cancel it. The two callbacks, 1 and
        // 0, handle success and failure.
        call.enqueue(new MapHolder(this, loadCallback, loadError,  20, false));
    }

    /**
     * Shows a failed-load page; addMascot(0) picks the gift-icon variant, without pulse or
     * sparkles.
     */
    public final void showLoadError(String message) {
        clearContent();
        updateStep(-1, "Reward Pengguna Baru", "Kuesioner belum bisa dimuat");
        addMascot(0);
        addText("Gagal memuat", 18, R.color.text_primary, true, Gravity.CENTER, 8);
        addText(message, 13, R.color.text_secondary, false, Gravity.CENTER, 4);
        addButton("Coba lagi", 24).setOnClickListener(new ActionClickListener(this, 5));
        animateChildren();
    }

    // tandai profil sudah menyelesaikan kuesioner lalu muat ulang data pengguna
    public final void markQuestionnaireCompleted() {
        // Adds cpl_quesioner = 1 to a deepCopy of the stored profile and saves that copy, leaving
        // the object in ActivityUtils.profile unedited; nothing is written when no profile is
        // loaded.
        ActivityUtils.init(this);
        JsonObjectWrapper profile = ActivityUtils.profile;
        if (profile != null) {
            JsonObjectWrapper updated = profile.deepCopy();
            updated.add("cpl_quesioner", new JsonPrimitive(1));
            ActivityUtils.init(this);
            ActivityUtils.saveProfile(updated);
        }
        ActivityUtils.init(this);
        // Bumps the change counter and clears both loaded flags before notifying, so listeners see
        // the cached profile and points as stale, then requests a fresh profile.
        ActivityUtils.changeCount++;
        ActivityUtils.profileLoaded = false;
        ActivityUtils.pointsLoaded = false;
        ActivityUtils.notifyListeners();
        ActivityUtils.refreshProfile();
    }

    /**
     * Rebuilds the content area for the current step: 0 is the intro, 1 the identity form, and any
     * higher value the question at index step - 2. Each branch sets ctaButton, then setBusy(false)
     * sets its enabled state from the fresh inputs.
     */
    public final void showStep() {
        clearContent();
        // The intro page has no back button and no error line, so backButton and errorText stay
        // null here.
        if (this.step == 0) {
            // tampilkan pengantar berisi manfaat
            updateStep(-1, "Kuesioner Bpoin", "Jawab beberapa pertanyaan singkat dan dapatkan poin gratis");
            FrameLayout mascot = new FrameLayout(this);
            View glow = new View(this);
            glow.setBackgroundResource(R.drawable.bg_auth_logo_glow);
            mascot.addView(glow, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView mascotImg = new ImageView(this);
            mascotImg.setImageResource(R.drawable.maskot_kuesioner);
            mascotImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mascotImg.setContentDescription("Maskot Bpoin: Dapatkan Reward");
            mascot.addView(mascotImg, new FrameLayout.LayoutParams(dp(176), dp(176), Gravity.CENTER));
            LinearLayout.LayoutParams mascotLp = new LinearLayout.LayoutParams(dp(196), dp(196));
            mascotLp.gravity = Gravity.CENTER_HORIZONTAL;
            mascotLp.topMargin = dp(-8);
            this.contentLayout.addView(mascot, mascotLp);
            // The image starts rotated -12 degrees and turns upright through its view animator.
            FragmentBase.fadeIn(mascotImg, glow, 120L);
            mascotImg.setRotation(-12.0F);
            mascotImg.animate().rotation(0.0F);
            // Turning clipping off lets the pulse and sparkle views drawn by MiscUtils reach
            // outside the 196dp frame.
            mascot.setClipChildren(false);
            MiscUtils.startPulseAnimations(mascot, this.animators);
            MiscUtils.addSparkleViews(mascot, this.animators);
            mascotImg.setOnClickListener(new IndexedClickListener(1));
            addBadge("Kuesioner Bpoin");
            addText("Kuesioner ini tidak menuntut jawaban benar ataupun salah. "
                    + "Isilah pertanyaan berdasarkan apa yang Anda ketahui.",
                    13, R.color.text_secondary, false, Gravity.CENTER, 12);
            // The step count is the data page plus one page per question; with 4 questions the
            // line reads "5 langkah singkat".
            addBenefit(R.drawable.ic_time, "Cukup ± 1 menit", (this.questions.elements.size() + 1) + " langkah singkat");
            addBenefit(R.drawable.ic_check_white, "Tanpa jawaban salah", "Jawab sesuai yang Anda ketahui");
            addBenefit(R.drawable.ic_gift, "Poin langsung masuk", "Hadiah berlaku satu kali per akun");
            // ctaButton and ctaLabel are set here by hand because this page has no action row from
            // addActionButtons.
            this.ctaButton = addButton("Ayo Mulai", 22);
            this.ctaLabel = (TextView) this.ctaButton.findViewById(R.id.rewardCtaLabel);
            this.ctaButton.setOnClickListener(new ActionClickListener(this, 2));
        } else if (this.step == 1) {
            // The data page is step 1, so with 4 questions the bar shows "1/5" and is a fifth
            // full.
            updateStep(1, "Data Diri", "Isi sesuai KTP agar hadiah tercatat dengan benar");

            // header: icon chip + judul + counter
            LinearLayout header = new LinearLayout(this);
            header.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout iconBox = new FrameLayout(this);
            iconBox.setBackgroundResource(R.drawable.bg_auth_benefit_icon);
            ImageView iconImg = new ImageView(this);
            iconImg.setImageResource(R.drawable.ic_profile_id);
            iconImg.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            iconBox.addView(iconImg, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.CENTER));
            header.addView(iconBox, new LinearLayout.LayoutParams(dp(40), dp(40)));
            LinearLayout titles = new LinearLayout(this);
            titles.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(this);
            title.setText("Mohon isi data sesuai KTP Anda");
            title.setTextSize(16.0F);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(getColor(R.color.text_primary));
            TextView subtitle = new TextView(this);
            subtitle.setText("Semua kolom wajib diisi");
            subtitle.setTextSize(12.0F);
            subtitle.setTextColor(getColor(R.color.text_secondary));
            titles.addView(title);
            titles.addView(subtitle);
            LinearLayout.LayoutParams titlesLp = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            titlesLp.setMarginStart(dp(12));
            titlesLp.setMarginEnd(dp(8));
            header.addView(titles, titlesLp);
            // Starts at "0/5" and is corrected by updateFieldCount below once all fields exist;
            // the chip is not laid out yet, so no bounce plays.
            this.fieldCounter = createChip("0/5");
            header.addView(this.fieldCounter);
            this.contentLayout.addView(header);

            // nama lengkap (tidak bisa diubah), lalu 4 kolom wilayah dan 1 kolom alamat
            View nameField = addInputField(R.drawable.ic_profile, "Nama lengkap", this.fullName);
            ((View)nameField.getParent().getParent()).setEnabled(false);
            // The name field is disabled and never put in fieldMap, so validateStep never stores
            // it and the counter does not include it.
            nameField.setEnabled(false);
            ((LinearLayout.LayoutParams) ((View)nameField.getParent().getParent()).getLayoutParams()).topMargin = dp(18);
            // Indexes 0–3 are the four region fields opened through a chooser, and index 4 is the
            // free-text street address.
            for (int i = 0; i < 5; i++) {
                boolean withIcon = i < 4;
                String label = addressLabels[i];
                // Prefills from ktpData, so values restored or saved earlier reappear when the
                // page is rebuilt.
                EditText field = addInputField(withIcon ? R.drawable.ic_map_pin : R.drawable.ic_home_b, label, CacheUtils.getString(this.ktpData, addressKeys[i]));
                this.fieldMap.put(addressKeys[i], field);
                if (withIcon) {
                    // wilayah administratif: input tidak bisa diketik bebas, isian berasal dari pilihan dialog
                    TextInputLayout inputLayout = (TextInputLayout) field.getParent().getParent();
                    // A non-focusable field is how validateStep spots a picker field: it shows an
                    // error message for it instead of an inline setError.
                    field.setFocusable(false);
                    field.setCursorVisible(false);
                    field.setLongClickable(false);
                    inputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
                    inputLayout.setEndIconDrawable(R.drawable.ic_chevron_down);
                    // The field and the chevron share one listener, so either tap opens the
                    // chooser for index i.
                    ChoiceClickListener clickListener = new ChoiceClickListener(this, i, 1);
                    field.setOnClickListener(clickListener);
                    inputLayout.setEndIconOnClickListener(clickListener);
                } else {
                    // alamat
                    field.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
            }
            // Runs after the loop because field i is enabled only when field i - 1 has text, so
            // all four fields must exist first.
            updateFieldEnablement();
            updateFieldCount();
            addActionButtons("Lanjut");
            // Replaces the plain listener set for the button by addActionButtons with the one for
            // this page.
            this.ctaButton.setOnClickListener(new ActionClickListener(this, 1));
        } else {
            // halaman-halaman pertanyaan kuesioner
            final JsonObjectWrapper question = this.questions.elements.get(this.step - 2).getAsJsonObject();
            // Page number shown to the user; step 2 is "Pertanyaan 1", because steps 0 and 1 are
            // the intro and data pages.
            int pos = this.step - 1;  // pertanyaan ke-n
            updateStep(this.step, "Kuesioner", "Tidak ada jawaban benar atau salah");
            this.contentLayout.addView(createChip("Pertanyaan " + pos + " dari " + this.questions.elements.size()), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Reads the text from "tittle" first and falls back to "title" when that is empty.
            String text = CacheUtils.getString(question, "tittle");
            if (text.isEmpty()) {
                text = CacheUtils.getString(question, "title");
            }
            addText(text, 18, R.color.text_primary, true, Gravity.START, 12);  // teks soal
            // Looks up the earlier answers by question id so a page revisited with Kembali shows
            // the previous choice or text.
            JsonArray savedAnswers = this.answers.members.containsKey(CacheUtils.getString(question, "id"))
                    ? this.answers.getAsJsonArray(CacheUtils.getString(question, "id"))
                    : new JsonArray();  // jawaban yang telah diberikan user
            // Only a JSON array under "pilihan" counts as options; any other value there gives an
            // empty list, which makes the question an essay.
            JsonArray options = (question.members.containsKey("pilihan")
                    && (question.get("pilihan") instanceof JsonArray))
                    ? question.getAsJsonArray("pilihan") : new JsonArray();  // pilihan jawaban
            String type = CacheUtils.getType(question);  // tipe soal
            // Essay wins over the type: a "checkbox" question with no options is still shown as a
            // text field.
            boolean isEssay = options.elements.isEmpty() || type.equals("input") || type.equals("text"); // tanpa pilihan atau bertipe isian -> jawaban teks
            // Any type containing "check" or "multi" uses checkboxes, such as "checkbox" or
            // "multiple"; every other non-essay type uses radio buttons.
            boolean isMulti = !isEssay && (type.contains("check") || type.contains("multi")); // jika tipe mengandung subteks tertentu dan bukan essay -> checkbox
            int max = CacheUtils.getInt(question, "maksimal");
            // For multi-choice, the hint's minimum is at least 1 even when "minimal" is 0 or
            // missing, and the maximum part is added only when "maksimal" is above 0.
            String hint = isEssay ? "Tulis jawaban singkat Anda"
                    : isMulti
                    ? AnimationUtil.appendAndBuild(new StringBuilder("Pilih minimal ").append(Math.max(1, CacheUtils.getInt(question, "minimal"))),
                            max > 0 ? AnimationUtil.concat(", maksimal ", max) : "", " jawaban")
                    : "Pilih salah satu jawaban";
            addText(hint, 12, R.color.text_secondary, false, Gravity.START, 4);
            if (isEssay) {
                // Prefills the "text" field of the first saved answer object, the shape
                // validateStep stores for essays.
                this.answerInput = addInputField(0, "Jawaban Anda", savedAnswers.elements.isEmpty() ? "" :
                        CacheUtils.getString(savedAnswers.elements.get(0).getAsJsonObject(), "text"));
                this.answerInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                // Caps the essay answer at 500 characters.
                this.answerInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(500)});
                this.answerInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                ((LinearLayout.LayoutParams) ((View) this.answerInput.getParent().getParent()).getLayoutParams()).topMargin = dp(16);
            } else {
                LinearLayout.LayoutParams optionParams;
                LinearLayout holder;
                LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holderParams.topMargin = dp(16);
                if (isMulti) {
                    holder = new LinearLayout(this);
                    holder.setOrientation(LinearLayout.VERTICAL);
                } else {
                    // Assigning radioGroup here is what later tells setBusy and validateStep that
                    // this is a single-choice page.
                    this.radioGroup = new RadioGroup(this);
                    this.radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
                    holder = this.radioGroup;
                }
                this.contentLayout.addView(holder, holderParams);
                Iterator it = options.elements.iterator();
                while (it.hasNext()) {
                    JsonObjectWrapper option = ((JsonElement) it.next()).getAsJsonObject();
                    CompoundButton compoundButton = isMulti ? new CheckBox(this) : new RadioButton(this);
                    // RadioGroup keeps its checked state by view id, and validateStep finds the
                    // checked button through that id, so each option needs a unique one.
                    compoundButton.setId(View.generateViewId());
                    // The option JSON rides on the view tag; validateStep reads its "id" and
                    // "pilihan" back from it.
                    compoundButton.setTag(option);
                    compoundButton.setText(CacheUtils.getString(option, "pilihan"));
                    // Removes the default check mark; the chosen look comes from the
                    // bg_reward_option background and the end icon.
                    compoundButton.setButtonDrawable(null);
                    compoundButton.setBackgroundResource(R.drawable.bg_reward_option);
                    compoundButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_reward_choice, 0);
                    compoundButton.setCompoundDrawablePadding(dp(12));
                    compoundButton.setMinHeight(dp(56));
                    compoundButton.setPadding(dp(16), dp(12), dp(14), dp(12));
                    compoundButton.setTextSize(14.0F);
                    compoundButton.setTextColor(ContextColors.getColorStateList(this, R.color.reward_option_text));
                    compoundButton.setOnClickListener(new IndexedClickListener(0));
                    // Rechecks every option whose id equals the id of a saved answer.
                    Iterator it2 = savedAnswers.elements.iterator();
                    while (it2.hasNext()) {
                        JsonObjectWrapper saved = ((JsonElement) it2.next()).getAsJsonObject();
                        if (CacheUtils.getString(saved, "id").equals(CacheUtils.getString(option, "id"))) {
                            compoundButton.setChecked(true);
                        }
                    }
                    // The listener is attached after the restore above, so restoring checks does
                    // not fire it.
                    if (isMulti) {
                        compoundButton.setOnCheckedChangeListener(new CheckChangeListener(2, this));
                        this.checkBoxes.add((CheckBox) compoundButton);
                    }
                    if (isMulti) {
                        optionParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        // Radio options need RadioGroup.LayoutParams because their parent is the
                        // RadioGroup.
                        optionParams = new RadioGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    optionParams.bottomMargin = dp(10);
                    holder.addView(compoundButton, optionParams);
                }
                // Options fade and slide in from 28dp to the right, each 60 ms after the last; the
                // third option (i = 2) starts at 280 ms.
                for (int i = 0; i < holder.getChildCount(); i++) {
                    View opt = holder.getChildAt(i);
                    opt.setAlpha(0.0F);
                    opt.setTranslationX(dp(28));
                    opt.animate().alpha(1.0F).translationX(0.0F).setStartDelay((i * 60L) + 220L).setDuration(360L).setInterpolator(new DecelerateInterpolator(1.5F)).start();
                }
            }
            // The last question sits at step size + 1; with 3 questions, steps 2–4 are questions
            // and step 4 shows "Kirim & Klaim".
            boolean last = this.step == this.questions.elements.size() + 1;
            addActionButtons(last ? "Kirim & Klaim" : "Lanjut");
            this.ctaButton.setOnClickListener(new SubmitClickListener(this, last));
        }
        // Sets the new button's enabled state from the prefilled answers, for example enabled at
        // once when a saved radio choice was restored.
        setBusy(false);
        int dir = this.slideDirection;
        if (dir != 0) {
            View view = this.contentLayout;
            view.animate().cancel();
            // A direction of 1 starts 56dp to the right and -1 starts 56dp to the left, then
            // slides to 0 over 380 ms.
            view.setTranslationX(MiscUtils.dpToPx(view, 56.0F) * dir);
            view.setAlpha(0.0F);
            view.animate().translationX(0.0F).alpha(1.0F).setDuration(380L).setInterpolator(new DecelerateInterpolator(1.6F)).start();
        }
        // Reset so a later rebuild of the same step, such as after a reload, does not slide again.
        this.slideDirection = 0;
        animateChildren();
    }

    /**
     * Draws the thank-you page from doneMessage; celebrate true animates the amount from +0 and
     * schedules a mascot task, while false shows the final number at once, as after a restore.
     */
    public final void showDone(boolean celebrate) {
        String done;
        clearContent();
        updateStep(-1, "Terimakasih!", "Reward pengguna baru berhasil diklaim");
        // addMascot returns the inner medal, which is then used as the view that posts the delayed
        // task.
        View thanksMascot = addMascot(R.drawable.maskot_terimakasih);
        addBadge("Terimakasih");
        if (this.doneMessage != null && !this.doneMessage.isEmpty()) {
            done = this.doneMessage;
        } else {
            done = "Selamat, poin reward sudah masuk ke akun Anda.";
        }
        // The fallback message has no digits, so the amount lines are shown only for a server
        // message containing a number.
        Matcher matcher = numberPattern.matcher(done);
        if (matcher.find()) {
            // Shows the matched amount with commas turned into dots, so "1,500" is shown as
            // "+1.500".
            TextView countUp = addText("+" + matcher.group(1).replace(',', '.'), 34, R.color.gold, true, Gravity.CENTER, 14);
            countUp.setShadowLayer(dp(2), 0.0f, dp(1), Color.argb(40, 0, 0, 0));
            addText("poin Bpoin", 13, R.color.text_secondary, true, Gravity.CENTER, 0);
            // Strips every dot and comma to get the number to count up to, so "1.500" becomes
            // 1500.
            long target = Long.parseLong(matcher.group(1).replaceAll("[.,]", ""));
            if (celebrate) {
                // Indonesian integer format groups thousands with dots, matching the text shown
                // before the animation.
                NumberFormat format = NumberFormat.getIntegerInstance(new Locale("id", "ID"));
                countUp.setText("+0");
                ValueAnimator counter = ValueAnimator.ofFloat(0.0f, 1.0f);
                counter.setDuration(1300L);
                // Waits 700 ms, then moves a 0–1 fraction over 1300 ms; the two listeners turn
                // that fraction into text on countUp out of target.
                counter.setStartDelay(700L);
                counter.setInterpolator(new DecelerateInterpolator(1.8f));
                counter.addUpdateListener(new CounterUpdateListener(countUp, format, target));
                counter.addListener(new AnimatedCounterListener(countUp, format, target));
                counter.start();
            }
        }
        TextView thanksText = addText("", 14, R.color.text_primary, false, Gravity.CENTER, 12);
        // The message is HTML-escaped first, so only the literal "Gratis!" becomes bold and any
        // other markup in it shows as plain text.
        thanksText.setText(Html.fromHtml(TextUtils.htmlEncode(done).replace("Gratis!", "<b>Gratis!</b>"), Html.FROM_HTML_MODE_LEGACY));
        addButton("Selesai", 26).setOnClickListener(new ActionClickListener(this, 4));
        animateChildren();
        if (celebrate) {
            thanksMascot.postDelayed(new TaskRunnable(25, this), 650L);
        }
    }

    /**
     * Adds the back and main button row plus a hidden error line below it, and sets backButton,
     * ctaButton, ctaLabel and errorText for the page.
     */
    public final void addActionButtons(String label) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        this.backButton = new TextView(this);
        this.backButton.setText("Kembali");
        this.backButton.setTextSize(15.0F);
        this.backButton.setTypeface(Typeface.DEFAULT_BOLD);
        this.backButton.setTextColor(getColor(R.color.green_primary));
        this.backButton.setGravity(Gravity.CENTER);
        this.backButton.setBackgroundResource(R.drawable.bg_logout_cancel);
        this.backButton.setClickable(true);
        this.backButton.setFocusable(true);
        this.backButton.setOnClickListener(new ActionClickListener(this, 3));
        // Back takes weight 1 and the main button 1.7, so the main button gets about 63% of the
        // width left after the 12dp gap.
        row.addView(this.backButton, new LinearLayout.LayoutParams(0, dp(56), 1.0f));
        LinearLayout.LayoutParams primaryLp = new LinearLayout.LayoutParams(0, dp(56), 1.7f);
        primaryLp.setMarginStart(dp(12));
        this.ctaButton = addCtaButton(row, label, primaryLp);
        this.ctaLabel = (TextView) this.ctaButton.findViewById(R.id.rewardCtaLabel);
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.topMargin = dp(24);
        this.contentLayout.addView(row, rowLp);
        this.errorText = addText("", 13, R.color.danger, false, Gravity.CENTER, 12);
        // Hidden until showError gets a non-empty message.
        this.errorText.setVisibility(View.GONE);
    }

    // simpan isian langkah saat ini; jika strict, periksa kelengkapannya lebih dulu
    public final boolean validateStep(boolean strict) {
        // With strict false, it only copies the current inputs into state and always returns true.
        // With strict true, it stops at the first missing or out-of-range input, shows why, and
        // returns false. On step 0 or the thank-you page, nothing is read.
        if (this.step == 1) {
            for (Map.Entry<String, EditText> entry : (Set<Map.Entry<String, EditText>>) fieldMap.entrySet()) {
                String value = entry.getValue().getText().toString().trim();
                // Under strict mode a value needs at least two characters after trimming; one
                // character fails like an empty one.
                if (strict && value.length() < 2) {
                    // Only the typed address field is focusable, so it alone gets an inline error
                    // and focus; the region fields, made non-focusable in showStep, show the line
                    // error instead.
                    if (entry.getValue().isFocusable() ) {
                        entry.getValue().setError("Wajib diisi");
                        entry.getValue().requestFocus();
                        return false;
                    }
                    // Turns the failing key back into its label, for example "kecamatan" into the
                    // message "Pilih kecamatan terlebih dahulu.".
                    int index = Arrays.asList(addressKeys).indexOf(entry.getKey());
                    showError("Pilih " + addressLabels[index].toLowerCase(Locale.ROOT) + " terlebih dahulu.");
                    return false;
                }
                // Each field is saved as soon as it passes, so on an early false return the fields
                // above the failing one are already stored.
                this.ktpData.addProperty(entry.getKey(), value);
            }
        } else if (this.step >= 2 && !this.questions.elements.isEmpty() && (this.answerInput != null
                || this.radioGroup != null || !this.checkBoxes.isEmpty())) {
            // The guard above needs at least one input view to exist, so a page that has not been
            // built yet does not overwrite saved answers with an empty array.
            JsonObjectWrapper question = this.questions.elements.get(this.step - 2).getAsJsonObject();
            JsonArray selected = new JsonArray();
            // The essay answer is checked after trimming but stored as typed, with an empty id.
            if (this.answerInput != null && !this.answerInput.getText().toString().trim().isEmpty()) {
                selected.add(CacheUtils.createAnswer("", this.answerInput.getText().toString()));
            }
            if (this.radioGroup != null) {
                // When nothing is checked the id is NO_ID, findViewById finds no view, and nothing
                // is added.
                RadioButton checked = this.radioGroup.findViewById(this.radioGroup.getCheckedRadioButtonId());
                if (checked != null) {
                    JsonObjectWrapper opt = (JsonObjectWrapper) checked.getTag();

                    selected.add(CacheUtils.createAnswer(CacheUtils.getString(opt, "id"), CacheUtils.getString(opt, "pilihan")));
                }
            }
            Iterator it = this.checkBoxes.iterator();
            while (it.hasNext()) {
                CheckBox box = (CheckBox)it.next();
                if (box.isChecked()) {
                    JsonObjectWrapper opt2 = (JsonObjectWrapper) box.getTag();
                    selected.add(CacheUtils.createAnswer(CacheUtils.getString(opt2, "id"), CacheUtils.getString(opt2, "pilihan")));
                }
            }
            ArrayList items = selected.elements;
            // Applies to all three answer kinds: an empty text, no radio choice or no checked box.
            if (strict && items.isEmpty()) {
                showError("Jawab pertanyaan ini sebelum melanjutkan.");
                return false;
            }
            // The count limits apply only to checkbox questions; a "maksimal" of 0 or missing
            // means no upper bound. With minimal 2 and maksimal 3, checking 1 or 4 boxes fails.
            if (strict && !this.checkBoxes.isEmpty()) {
                int size = items.size();
                int min = Math.max(1, CacheUtils.getInt(question, "minimal"));
                int max = CacheUtils.getInt(question, "maksimal");
                if (size < min || (max != 0 && size > max)) {
                    int maxLimit = CacheUtils.getInt(question, "maksimal");
                    showError("Pilih minimal " + Math.max(1, CacheUtils.getInt(question, "minimal")) + (maxLimit > 0 ? AnimationUtil.concat(" dan maksimal ", maxLimit) : "") + " jawaban.");
                    return false;
                }
            }
            // Keyed by question id and replacing any earlier entry; in non-strict mode an empty
            // array may be stored when nothing is answered.
            this.answers.add(CacheUtils.getString(question, "id"), selected);
        }
        return true;
    }

    public final void showError(String message) {
        if (this.errorText == null) {
            return;
        }
        this.errorText.setText(message);
        // An empty or null message hides the line.
        boolean visible = message != null && !message.isEmpty();
        this.errorText.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            View view = this.errorText;
            MiscUtils.stopAnimations(view);
            // With 8dp the line swings -8, +8, -4.8, +4.8, -2.4 and back to 0 over 420 ms, a shake
            // that fades out.
            float offset = MiscUtils.dpToPx(view, 8.0F);
            ObjectAnimator shake = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                    0.0F, -offset, offset, -offset * 0.6f, offset * 0.6f, -offset * 0.3f, 0.0F);
            shake.setDuration(420L);
            shake.start();
        }
    }

    /**
     * Sets the title and subtitle, then shows progress as position out of questions + 1 steps; a
     * negative position, or having no questions, hides the bar.
     */
    public final void updateStep(int position, String title, String subtitle) {
        MiscUtils.animateTextChange(this.titleView, title);
        MiscUtils.animateTextChange(this.subtitleView, subtitle);
        int last = this.questions.elements.size() + 1;  // jumlah tahap
        if (position < 0 || this.questions.elements.isEmpty()) {
            this.progressLayout.setVisibility(View.GONE);
            return;
        }
        this.progressLayout.setVisibility(View.VISIBLE);
        // With 4 questions, position 3 gives "3/5" and scales the fill to 0.6 of full width.
        String label = position + "/" + last;
        // The label bounces only when the step number changes, not on every rebuild of the same
        // step.
        if (!label.contentEquals(this.stepText.getText())) {
            this.stepText.setText(label);
            MiscUtils.scaleBounce(this.stepText, 1.25f);
        }
        AnimationUtil.startOvershoot(1.2f, this.progressFill.animate().scaleX((float) position / last).setDuration(520L));
    }

    /**
     * Builds a centred medal in a ring over a glow and returns the medal. A nonzero imageRes shows
     * that image in a 116dp ring with pulse and sparkles; 0 shows a white gift icon in a 92dp
     * ring.
     */
    public final FrameLayout addMascot(final int imageRes) {
        FrameLayout frame = new FrameLayout(this);
        frame.setClipChildren(false);
        View glow = new View(this);
        glow.setBackgroundResource(R.drawable.bg_auth_logo_glow);
        frame.addView(glow, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final int ringSize = imageRes != 0 ? 116 : 92;
        View outerRing = new View(this);
        outerRing.setBackgroundResource(R.drawable.bg_auth_logo_ring);
        frame.addView(outerRing, new FrameLayout.LayoutParams(dp(ringSize), dp(ringSize), Gravity.CENTER));
        FrameLayout medal = new FrameLayout(this);
        medal.setBackgroundResource(R.drawable.bg_reward_medal);
        medal.setElevation((float) dp(6));
        ImageView icon = new ImageView(this);
        if (imageRes != 0) {
            medal.setPadding(dp(5), dp(5), dp(5), dp(5));
            icon.setImageResource(imageRes);
            icon.setContentDescription("Maskot Bpoin");
            medal.addView(icon, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            icon.setImageResource(R.drawable.ic_gift);
            icon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            medal.addView(icon, new FrameLayout.LayoutParams(dp(42), dp(42), Gravity.CENTER));
        }
        frame.addView(medal, new FrameLayout.LayoutParams(dp(ringSize), dp(ringSize), Gravity.CENTER));
        // The frame is 52dp larger than the ring, giving 168dp or 144dp, leaving room for the glow
        // and the ring pulse.
        int size = ringSize + 52;
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(dp(size), dp(size));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        this.contentLayout.addView(frame, lp);
        FragmentBase.fadeIn(medal, glow, 120L);
        // All animators here go into the page list, so the next clearContent stops them.
        FragmentBase.pulseRing(outerRing, 700L, this.animators);
        if (imageRes != 0) {
            MiscUtils.startPulseAnimations(frame, this.animators);
            MiscUtils.addSparkleViews(frame, this.animators);
        }

        return medal;
    }

    public final void addBadge(String label) {
        TextView textView = new TextView(this);
        textView.setText(label);
        textView.setTextSize(20.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getColor(R.color.green_primary));
        textView.setBackgroundResource(R.drawable.bg_reward_badge);
        textView.setPadding(dp(20), dp(6), dp(20), dp(8));
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        badgeParams.gravity = Gravity.CENTER_HORIZONTAL;
        badgeParams.topMargin = dp(4);
        this.contentLayout.addView(textView, badgeParams);
    }

    /**
     * Builds the chip but does not add it; callers place it in their own parent.
     */
    public final TextView createChip(String label) {
        TextView chip = new TextView(this);
        chip.setText(label);
        chip.setTextSize(12.0f);
        chip.setTypeface(Typeface.DEFAULT_BOLD);
        chip.setTextColor(getColor(R.color.green_primary));
        chip.setBackgroundResource(R.drawable.bg_notif_chip);
        chip.setPadding(dp(10), dp(4), dp(10), dp(4));
        return chip;
    }

    /**
     * Adds a full-width text line to the content with the size in sp and the top margin in dp, and
     * returns it so callers can adjust it, such as adding padding or hiding it.
     */
    public final TextView addText(String text, int textSize, int colorRes, boolean bold, int gravity, int topMargin) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize((float) textSize);
        textView.setTextColor(getColor(colorRes));
        textView.setGravity(gravity);
        textView.setLineSpacing(0.0f, 1.15f);
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(topMargin);
        this.contentLayout.addView(textView, textParams);
        return textView;
    }

    public final void addBenefit(int iconRes, String benefitTitle, String detail) {
        LinearLayout card = new LinearLayout(this);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setBackgroundResource(R.drawable.bg_auth_benefit);
        card.setPadding(dp(12), dp(12), dp(12), dp(12));
        FrameLayout bg = new FrameLayout(this);
        bg.setBackgroundResource(R.drawable.bg_auth_benefit_icon);
        ImageView iconImg = new ImageView(this);
        iconImg.setImageResource(iconRes);
        iconImg.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        bg.addView(iconImg, new FrameLayout.LayoutParams(dp(18), dp(18), Gravity.CENTER));
        card.addView(bg, new LinearLayout.LayoutParams(dp(36), dp(36)));
        LinearLayout texts = new LinearLayout(this);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView titleText = new TextView(this);
        titleText.setText(benefitTitle);
        titleText.setTextSize(14.0f);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setTextColor(getColor(R.color.text_primary));
        TextView detailText = new TextView(this);
        detailText.setText(detail);
        detailText.setTextSize(12.0f);
        detailText.setTextColor(getColor(R.color.text_secondary));
        texts.addView(titleText);
        texts.addView(detailText);
        LinearLayout.LayoutParams textsParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textsParams.setMarginStart(dp(12));
        card.addView(texts, textsParams);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.topMargin = dp(10);
        this.contentLayout.addView(card, cardParams);
    }

    public final View addButton(String label, int topMargin) {
        // -1 is MATCH_PARENT, so the button spans the full width at 56dp high.
        LinearLayout.LayoutParams button = new LinearLayout.LayoutParams(-1, dp(56));
        button.topMargin = dp(topMargin);
        return addCtaButton(this.contentLayout, label, button);
    }

    public final View addCtaButton(final ViewGroup parent, String label, LinearLayout.LayoutParams params) {
        // Inflated without attaching, so the params passed in are the ones used when it is added
        // just below.
        View cta = LayoutInflater.from(this).inflate(R.layout.item_reward_cta, parent, false);
        ((TextView) cta.findViewById(R.id.rewardCtaLabel)).setText(label);
        parent.addView(cta, params);
        View shine = cta.findViewById(R.id.rewardCtaShine);
        FragmentBase.shine(shine, getResources().getDisplayMetrics().density, 900L, this.animators);
        View arrow = cta.findViewById(R.id.rewardCtaArrow);
        float jump = MiscUtils.dpToPx(arrow, 4.0F);
        // The arrow hops 4dp right twice in the first 48% of each 2200 ms cycle, about 1056 ms,
        // then rests; the first cycle waits 1200 ms.
        ObjectAnimator move = ObjectAnimator.ofPropertyValuesHolder(arrow,
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                        Keyframe.ofFloat(0.0f, 0.0f),
                        Keyframe.ofFloat(0.12f, jump),
                        Keyframe.ofFloat(0.24f, 0.0f),
                        Keyframe.ofFloat(0.36f, jump),
                        Keyframe.ofFloat(0.48f, 0.0f),
                        Keyframe.ofFloat(1.0f, 0.0f)));
        move.setDuration(2200L);
        move.setStartDelay(1200L);
        move.setRepeatCount(ValueAnimator.INFINITE);
        move.start();
        // Stored with the page animators so it stops when the page is cleared.
        this.animators.add(move);
        cta.setOnTouchListener(new PressTouchListener());
        return cta;
    }

    /**
     * Inflates a Material text field into the content and returns its EditText; the
     * TextInputLayout is two parents up, which callers use to disable it, set margins or add an
     * end icon.
     */
    public final EditText addInputField(int iconRes, String hint, String text) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // inflate layout isian dari resource
        TextInputLayout inputLayout = (TextInputLayout) inflater.inflate(R.layout.item_reward_field, this.contentLayout, false);
        inputLayout.setHint(hint);
        if (iconRes != 0) {
            inputLayout.setStartIconDrawable(iconRes);
        }
        EditText editText = (EditText)inputLayout.findViewById(R.id.rewardFieldInput);
        editText.setText(text);
        editText.addTextChangedListener(new TextWatcherAdapter(6, this));
        this.contentLayout.addView(inputLayout);
        return editText;
    }

    // id wilayah tersimpan untuk kolom alamat ke-index
    public final String getSavedId(int index) {
        // Builds the key from the address key plus "_id", so index 2 reads "kecamatan_id" from
        // ktpData, and gives whatever CacheUtils.getString returns when it is absent.
        return CacheUtils.getString(this.ktpData, addressKeys[index] + "_id");
    }

    public final void updateFieldCount() {
        if (this.fieldCounter == null) {
            return;
        }
        int filled = 0;
        Iterator it = this.fieldMap.values().iterator();
        while(it.hasNext()) {
            // Counts a field as filled when it has any text after trimming, though strict
            // validation needs two characters.
            if (!((EditText)it.next()).getText().toString().trim().isEmpty()) {
                filled++;
            }
        }
        String label = filled + "/5";
        if (!label.contentEquals(this.fieldCounter.getText())) {
            this.fieldCounter.setText(label);
            // Skips the bounce before the first layout, such as the initial call from showStep;
            // filling all five gives the larger 1.3 bounce.
            if (this.fieldCounter.isLaidOut()) {
                MiscUtils.scaleBounce(this.fieldCounter, filled == 5 ? 1.3f : 1.18f);
            }
        }
    }

    // jika field sebelumnya belum terisi, alamat berikutnya TIDAK BISA DIISI
    public final void updateFieldEnablement() {
        // Only the four region fields are gated here; the typed address at index 4 stays enabled.
        // For example an empty kabupaten disables kecamatan, and later fields are not cleared when
        // an earlier one changes.
        for (int i = 0; i < 4; i++) {
            EditText editText = (EditText)this.fieldMap.get(addressKeys[i]);
            if (editText != null) {
                boolean enabled = i == 0 || !((EditText)this.fieldMap.get(addressKeys[i - 1])).getText().toString().trim().isEmpty();
                editText.setEnabled(enabled);
                ((View)editText.getParent().getParent()).setEnabled(enabled);
            }
        }
    }

    /**
     * Saves the busy flag and updates both buttons. The main button is enabled only when not busy
     * and the page has an answer, and it is dimmed to half alpha only when disabled while idle, so
     * it stays fully opaque as it shows its loading view.
     */
    public final void setBusy(boolean busy) {
        this.busy = busy;
        if (this.ctaButton != null) {
            boolean enable = true;
            if (!busy) {
                boolean hasAnswer = true;
                // The intro and thank-you pages need no answer, so their button is enabled
                // whenever not busy.
                if (this.doneMessage == null) {
                    if (this.step != 0) {
                        // Every one of the five data fields must have non-empty trimmed text.
                        if (this.step == 1) {
                            // semua kolom data diri harus terisi
                            Iterator it = this.fieldMap.values().iterator();
                            while (it.hasNext()) {
                                if (((EditText)it.next()).getText().toString().trim().isEmpty()) {
                                    hasAnswer = false;
                                    break;
                                }
                            }
                        } else if (this.answerInput != null) {
                            hasAnswer = !this.answerInput.getText().toString().trim().isEmpty();
                        } else if (this.radioGroup == null) {
                            // minimal satu checkbox dipilih
                            hasAnswer = false;
                            Iterator it2 = this.checkBoxes.iterator();
                            while (it2.hasNext()) {
                                if (((CheckBox)it2.next()).isChecked()) {
                                    hasAnswer = true;
                                    break;
                                }
                            }
                        } else {
                            // For radio questions the button needs a checked id, since NO_ID means
                            // none is selected.
                            hasAnswer = this.radioGroup.getCheckedRadioButtonId() != View.NO_ID;
                        }
                    }
                }
                if (!hasAnswer) enable = false;
            } else {
                enable = false;
            }
            boolean wasEnabled = this.ctaButton.isEnabled();
            this.ctaButton.setEnabled(enable);
            // Bounces only on a change from disabled to enabled, and only after layout, so a page
            // build does not trigger it.
            if (enable && !wasEnabled && this.ctaButton.isLaidOut()) {
                MiscUtils.scaleBounce(this.ctaButton, 1.04f);
            }
            this.ctaButton.setAlpha((enable || busy) ? 1.0f : 0.5f);
            // INVISIBLE hides the arrow but keeps its space so the label does not shift while
            // loading shows.
            this.ctaButton.findViewById(R.id.rewardCtaArrow).setVisibility(busy ? View.INVISIBLE : View.VISIBLE);
            this.ctaButton.findViewById(R.id.rewardCtaLoading).setVisibility(busy ? View.VISIBLE : View.GONE);
        }
        if (this.backButton != null) {
            // Back is locked while busy, so the page cannot change while a request is running.
            this.backButton.setEnabled(!busy);
        }
    }

    /**
     * Clears the page before a rebuild: it stops page animators, removes all views and nulls every
     * page-view reference. The nulls matter because setBusy, showError and validateStep use them
     * to decide what page is showing.
     */
    public final void clearContent() {
        FragmentBase.cancelAll(this.animators);
        this.animators.clear();
        this.contentLayout.removeAllViews();
        this.checkBoxes.clear();
        this.fieldMap.clear();
        this.radioGroup = null;
        this.answerInput = null;
        this.backButton = null;
        this.ctaButton = null;
        this.ctaLabel = null;
        this.errorText = null;
        this.fieldCounter = null;
        // Scrolls to the top so each new page starts at its beginning.
        this.scrollView.scrollTo(0, 0);
    }

    // animasi masuk bertahap untuk semua isi halaman
    public final void animateChildren() {
        // Takes the children into an array first, then hands them all to FragmentBase.staggerIn
        // together.
        int childCount = this.contentLayout.getChildCount();
        View[] children = new View[childCount];
        for (int i = 0; i < childCount; i++) {
            children[i] = this.contentLayout.getChildAt(i);
        }
        FragmentBase.staggerIn(dp(16), 60L, 45L, children);
    }

    public final int dp(int value) {
        // Converts dp to whole pixels with rounding; at a density of 2.75, dp(56) gives 154.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
