/*
 * Builds a picker dialog in code, with a heading, a search field, a status row with a spinner, and
 * a list, then shows it. Items come from the shared cache under cacheKey, or from a request
 * obtained from the loader when no cached entry exists. applyFilter ranks prefix matches ahead of
 * substring matches and sets the status text. updateAdapter fills the list with the matched labels
 * plus an extra row for the typed text when it has at least two characters and matches no label
 * exactly. While a request is pending, the list shows no items.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.customer.basmalah.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

public final class SearchablePickerDialog {
    public final Activity activity;
    public final Supplier<PendingRequest> loader;
    public final ThemedDialog dialog;
    public final PickerAdapter adapter;
    public final EditText searchInput;
    public final TextView statusText;
    public final ProgressBar progressBar;
    /**
     * Only read in this class, never written.
     */
    public final Map<String, List<PickerItem>> cache;
    public final String cacheKey;
    public final String title;
    public final ArrayList<PickerItem> allItems = new ArrayList<>();
    public final ArrayList<PickerItem> filteredItems = new ArrayList<>();
    /**
     * The text offered as the extra list row, or empty when no such row is shown; set only by
     * updateAdapter.
     */
    public String selectedText = "";
    /**
     * While non-null, applyFilter and updateAdapter show no items.
     */
    public PendingRequest pendingRequest;

    public SearchablePickerDialog(
            final Activity activity,
            final String label,
            final String initialValue,
            final Supplier<PendingRequest> loader,
            final HashMap<String, List<PickerItem>> cache,
            final String cacheKey,
            final String title,
            final FieldCallback onValueChanged
    ) {
        this.activity = activity;
        this.loader = loader;
        this.cache = cache;
        this.cacheKey = cacheKey;
        this.title = title;

        final LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(this.dp(20), this.dp(20), this.dp(20), this.dp(8));

        final TextView heading = new TextView(activity);
        heading.setText("Pilih " + label);
        heading.setTextSize(18f);
        heading.setTypeface(Typeface.DEFAULT_BOLD);
        heading.setTextColor(activity.getColor(R.color.text_primary));
        root.addView(heading);

        // root is passed only so the inflated layout gets matching layout params; with
        // attachToRoot false, it is added explicitly below.
        final TextInputLayout searchLayout =
                (TextInputLayout) LayoutInflater.from(activity)
                        .inflate(R.layout.item_reward_field, root, false);
        searchLayout.setHint("Cari " + label.toLowerCase(Locale.ROOT));
        searchLayout.setStartIconDrawable(R.drawable.ic_search);
        searchLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);

        this.searchInput = searchLayout.findViewById(R.id.rewardFieldInput);
        this.searchInput.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        );
        this.searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        root.addView(searchLayout);

        final LinearLayout statusRow = new LinearLayout(activity);
        statusRow.setGravity(Gravity.CENTER_VERTICAL);
        this.progressBar = new ProgressBar(activity);
        this.progressBar.setIndeterminateTintList(ColorStateList.valueOf(activity.getColor(R.color.green_primary)));
        statusRow.addView(this.progressBar, new LinearLayout.LayoutParams(this.dp(20), this.dp(20)));

        this.statusText = new TextView(activity);
        this.statusText.setTextSize(13f);
        this.statusText.setTextColor(activity.getColor(R.color.text_secondary));
        this.statusText.setPadding(this.dp(8), this.dp(10), 0, this.dp(10));
        // Zero width with weight 1 gives the status text all the row space left after the 20dp
        // spinner.
        statusRow.addView(this.statusText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(statusRow);

        this.adapter = new PickerAdapter(this, activity, new ArrayList<>(), activity);
        final ListView listView = new ListView(activity);
        listView.setAdapter(this.adapter);
        listView.setDivider(null);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dp(340)));

        final DialogBuilder builder = new DialogBuilder(activity);
        final DialogParams params = (DialogParams) builder.data;
        params.view = root;
        params.negativeText = "Batal";
        params.negativeListener = null;
        this.dialog = builder.buildDialog();
        this.dialog.setOnDismissListener(new DismissListener(1, this));

        listView.setOnItemClickListener(new ItemClickListener(this, onValueChanged));
        this.statusText.setOnClickListener(new ClickListener(9, this));
        this.searchInput.addTextChangedListener(new TextWatcherAdapter(5, this));
        this.searchInput.setOnEditorActionListener(new EditorActionListener(this, listView));

        this.dialog.show();
        if (this.dialog.getWindow() != null) {
            this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // A cached list, even an empty one, is used as it is and prevents a load. Only a missing
        // entry combined with a non-null loader calls loadItems.
        final List<PickerItem> cached = cache.get(cacheKey);
        if (cached != null) {
            this.allItems.addAll(cached);
        }
        if (cached == null && loader != null) {
            this.loadItems();
        } else {
            this.applyFilter();
        }

        // The initial value is pre-typed only when no items are available yet, with the cursor
        // placed at its end.
        if (!initialValue.isEmpty() && this.allItems.isEmpty()) {
            this.searchInput.setText(initialValue);
            this.searchInput.setSelection(initialValue.length());
        }
    }

    /**
     * Converts dp to pixels with rounding; e.g. 20 at density 2.75 gives 55.
     */
    public final int dp(final int value) {
        return Math.round(value * this.activity.getResources().getDisplayMetrics().density);
    }

    public final void loadItems() {
        if (this.loader == null) {
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        this.statusText.setText("Memuat daftar…");
        // Each call takes a new request from the supplier and stores it before enqueueing, so the
        // filter methods treat the list as loading from this point on.
        this.pendingRequest = this.loader.get();
        this.pendingRequest.enqueue(new ResultCallback(8, this));
    }

    /**
     * Hides the spinner and shows the message, or a default text when the message is null or
     * empty, followed by a fixed hint. It then refreshes the list.
     */
    public static void onLoadFailed(final SearchablePickerDialog dialog, final String message) {
        dialog.progressBar.setVisibility(View.GONE);
        final String detail = message == null || message.isEmpty() ? "Daftar gagal dimuat." : message;
        dialog.statusText.setText(detail.concat(" Ketuk di sini untuk coba lagi, atau ketik namanya di kolom cari."));
        dialog.updateAdapter();
    }

    public final void applyFilter() {
        // While loading, filtering is skipped and updateAdapter clears filteredItems, but the
        // typed-text row can still appear.
        if (this.pendingRequest != null) {
            this.updateAdapter();
            return;
        }
        this.progressBar.setVisibility(View.GONE);

        final String query = this.searchInput.getText().toString().trim();
        this.filteredItems.clear();

        // Lower-casing both the query and the labels with Locale.ROOT keeps matching independent
        // of the device language.
        final String normalized = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        ArrayList<PickerItem> matches;
        if (normalized.isEmpty()) {
            matches = new ArrayList<>(this.allItems);
        } else {
            matches = new ArrayList<>();
            final ArrayList<PickerItem> secondary = new ArrayList<>();
            // Items are split into two tiers, each keeping list order: for query "ba", "Bandung"
            // comes before "Surabaya", and labels containing neither are dropped.
            for (final PickerItem item : this.allItems) {
                final String candidate = item.label.toLowerCase(Locale.ROOT);
                if (candidate.startsWith(normalized)) {
                    matches.add(item);
                } else if (candidate.contains(normalized)) {
                    secondary.add(item);
                }
            }
            matches.addAll(secondary);
        }
        this.filteredItems.addAll(matches);

        // Status precedence runs: no loader, then an empty source list, then no matches, then the
        // total count for an empty query, otherwise the match count.
        if (this.loader == null) {
            this.statusText.setText("Ketik nama lalu ketuk untuk memilih.");
        } else if (this.allItems.isEmpty()) {
            this.statusText.setText("Daftar belum tersedia. Ketik nama lalu ketuk untuk memilih.");
        } else if (this.filteredItems.isEmpty()) {
            this.statusText.setText("Tidak ditemukan \"".concat(query).concat("\"."));
        } else if (query.isEmpty()) {
            this.statusText.setText(this.allItems.size() + " pilihan");
        } else {
            this.statusText.setText(this.filteredItems.size() + " hasil");
        }

        this.updateAdapter();
    }

    public final void updateAdapter() {
        String typed = this.searchInput.getText().toString().trim();
        if (this.pendingRequest != null) {
            this.filteredItems.clear();
        }

        boolean matched = false;
        // The exact-match check ignores case; e.g. typing "jakarta" while "Jakarta" is listed
        // offers no extra row.
        if (typed.length() >= 2) {
            for (final PickerItem item : this.filteredItems) {
                if (item.label.equalsIgnoreCase(typed.trim())) {
                    matched = true;
                    break;
                }
            }
        }
        // The typed text is offered as its own choice only when long enough and not already listed
        if (typed.length() < 2 || matched) {
            typed = "";
        }
        this.selectedText = typed;

        final List<String> labels = new ArrayList<>();
        for (final PickerItem item : this.filteredItems) {
            labels.add(item.label);
        }
        // When present, the extra row is always last, at position filteredItems.size().
        if (!this.selectedText.isEmpty()) {
            labels.add("Pakai \"" + Quotes.quote(this.selectedText) + "\"");
        }

        // The adapter's contents are fully replaced on every call.
        this.adapter.clear();
        this.adapter.addAll(labels);
        this.adapter.notifyDataSetChanged();
    }
}
