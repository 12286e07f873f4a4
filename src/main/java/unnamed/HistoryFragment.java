/*
 * Shows a history list of point mutations or shopping transactions, with date headers and two
 * animated summary totals. loadHistory first shows any cached response for the current type and
 * period, then always requests the API through a HistoryResponseCallback that carries the request
 * id, type and cache key taken at call time. bindItems turns records into a mixed header and row
 * list for HistoryAdapter and sums the totals, while the static helpers read loosely shaped JSON
 * by trying several key names in order. Tab clicks and chip, refresh and inset events are handled
 * by listener objects that hold this fragment.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.customer.basmalah.R;
import com.google.android.material.chip.ChipGroup;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HistoryFragment extends BaseFragment {

    public static final Locale INDONESIA_LOCALE = new Locale("id", "ID");

    /**
     * Tried in this order by firstStringValue, so the first key holding a non-blank value decides
     * the row's date.
     */
    public static final String[] DATE_KEYS = { "created_at", "sale_date", "tanggal", "date", "trx_date", "tgl", "transaction_date", "updated_at" };

    /**
     * type is compared against "point" everywhere; any other value is treated as shopping.
     * cachedJson holds the cached response as text, or null when loadHistory found no cache.
     */
    public String type = "point", cachedJson, pendingKey;
    /**
     * Each loadHistory call takes the next value, and that id travels with the response callback.
     */
    public int requestCounter = 0; // Counter pelacak request antrean
    public TextView pointButton, shoppingButton, emptyTitle, emptyDesc, firstSummaryLabel, secondSummaryLabel, firstSummaryValue, secondSummaryValue;
    public View segmentIndicator, emptyState, skeleton;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public ChipGroup chipGroup;
    public ImageView firstSummaryIcon, secondSummaryIcon;
    /**
     * Both lists collect animators so FragmentBase.cancelAll can stop them together on tab
     * changes, rebinding and view destruction.
     */
    public final ArrayList sparkleAnimators = new ArrayList<>();
    public final ArrayList counterAnimators = new ArrayList<>();
    public final DataListener dataListener = new DataListener(0, this);
    public ObjectAnimator animator;

    /**
     * Returns the first key whose value is a JSON primitive that is neither blank after trimming
     * nor the text "null" in any case; JSON null, arrays and objects are skipped, and "" means no
     * key matched.
     */
    public static String firstStringValue(JsonObjectWrapper object, String... keys) {
        for (String key : keys) if (object.members.containsKey(key) && !(object.get(key) instanceof JsonNull) && object.get(key) instanceof JsonPrimitive) {
            String value = object.get(key).getAsString().trim(); if (!value.isEmpty() && !"null".equalsIgnoreCase(value)) return value;
        }
        return "";
    }
    /**
     * For shopping, the first present of the total-like keys is returned unchanged. For points, a
     * positive debet is returned negated, e.g. debet "200" gives "-200"; a debet of "0" or one
     * that does not parse falls through to kredit, then to the generic point keys.
     */
    public static String getAmount(JsonObjectWrapper item, boolean point) {
        if (!point) return firstStringValue(item, "amount_invoice", "total", "grand_total", "spend", "amount", "nominal");
        String debet = firstStringValue(item, "debet");
        Double debetValue = null; if (!debet.isEmpty()) { try { debetValue = Double.parseDouble(debet); } catch (NumberFormatException ignored) {} }
        if (debetValue != null && debetValue > 0) return "-" + debet;
        String kredit = firstStringValue(item, "kredit"); if (!kredit.isEmpty()) return kredit;
        return firstStringValue(item, "point", "poin", "points", "amount", "nominal");
    }
    /**
     * Decides whether a point record counts toward "Poin Keluar" in bindItems.
     */
    public static boolean isOutgoing(JsonObjectWrapper item, Double amount) {
        // A negative amount, such as the negated debet from getAmount, is always outgoing.
        if (amount != null && amount < 0) return true;
        // A record with either kredit or debet key already had its direction encoded in the sign,
        // so it counts as incoming here even if the key holds null.
        if (item.members.containsKey("kredit") || item.members.containsKey("debet")) return false;
        // Falls back to substring checks on a lowercased label, e.g. "Tukar Poin" becomes "tukar
        // poin", contains "tukar" and is outgoing.
        String label = firstStringValue(item, "type", "tipe", "jenis", "status", "keterangan", "description").toLowerCase(Locale.US);
        return label.contains("keluar") || label.contains("out") || label.contains("redeem") || label.contains("tukar") || label.contains("debit") || label.contains("pakai");
    }
    /**
     * Returns an empty list for null or JSON null input; array elements that are not objects are
     * dropped.
     */
    public static List<JsonObjectWrapper> extractRecords(JsonElement element) {
        ArrayList<JsonObjectWrapper> items = new ArrayList<>(); if (element == null || element instanceof JsonNull) return items;
        if (element instanceof JsonArray) { for (JsonElement e : element.getAsJsonArray().elements) if (e instanceof JsonObjectWrapper) items.add(e.getAsJsonObject()); }
        else if (element instanceof JsonObjectWrapper) {
            JsonObjectWrapper o = element.getAsJsonObject();
            // Unwraps the first envelope key found, in this order, and recurses into it; a present
            // key holding null yields an empty list rather than the outer object.
            for (String key : new String[] { "data", "list", "result", "items", "rows" }) if (o.members.containsKey(key)) return extractRecords(o.get(key));
            // An object with no envelope key is itself one record, unless it has no members.
            if (o.members.size != 0) items.add(o);
        }
        return items;
    }
    /**
     * Patterns go from most to least specific; SimpleDateFormat.parse(String) does not need to
     * consume the whole text, so fractional seconds or a zone suffix after the seconds are
     * ignored. Times are read in the device's default zone. Returns null for empty input or when
     * no pattern matches.
     */
    public static Date parseDate(String raw) {
        if (!raw.isEmpty()) for (String pattern : new String[] { "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" }) {
            try { Date date = new SimpleDateFormat(pattern, Locale.US).parse(raw); if (date != null) return date; } catch (Exception ignored) {}
        }
        return null;
    }

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container) { return inflater.inflate(R.layout.fragment_history, container, false); }
    /**
     * Undoes onViewCreated: the listener registered there is removed and the skeleton, sparkle and
     * counter animators are cancelled.
     */
    @Override public final void onDestroyView() { ActivityUtils.listeners.remove(dataListener); pendingKey = null; cachedJson = null; if (animator != null) animator.cancel(); FragmentBase.cancelAll(sparkleAnimators); FragmentBase.cancelAll(counterAnimators); mCalled = true; }
    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Every view is looked up before updateTabColors and updateSummaryLabels run further down,
        // since both write to these fields.
        recyclerView = view.findViewById(R.id.recycler); swipeRefresh = view.findViewById(R.id.swipeRefresh); emptyState = view.findViewById(R.id.emptyState); skeleton = view.findViewById(R.id.skeleton); emptyTitle = view.findViewById(R.id.txtEmptyTitle); emptyDesc = view.findViewById(R.id.txtEmptyDesc); pointButton = view.findViewById(R.id.btnPoint); shoppingButton = view.findViewById(R.id.btnShopping); segmentIndicator = view.findViewById(R.id.segmentIndicator); chipGroup = view.findViewById(R.id.chipFilter);
        View header = view.findViewById(R.id.headerHistory); HistoryCallbacks insetsListener = new HistoryCallbacks(this); ViewCompatHelper.setOnApplyWindowInsetsListener(header, insetsListener); recyclerView.setLayoutManager(new LinearLayoutManager(requireContext())); swipeRefresh.setColorSchemeResources(R.color.green_primary);
        // The initial tab state is drawn without animation, the header and summary card slide in,
        // and the first load runs before dataListener is registered.
        swipeRefresh.setOnChildScrollUpCallback(new HistoryCallbacks(this)); swipeRefresh.setOnRefreshListener(new HistoryCallbacks(this)); pointButton.setOnClickListener(new TabClickListener(this, 0)); shoppingButton.setOnClickListener(new TabClickListener(this, 1)); chipGroup.setOnCheckedStateChangeListener(new HistoryCallbacks(this)); firstSummaryIcon = view.findViewById(R.id.summaryIcon1); secondSummaryIcon = view.findViewById(R.id.summaryIcon2); firstSummaryLabel = view.findViewById(R.id.summaryLabel1); secondSummaryLabel = view.findViewById(R.id.summaryLabel2); firstSummaryValue = view.findViewById(R.id.summaryValue1); secondSummaryValue = view.findViewById(R.id.summaryValue2); updateTabColors(false); updateSummaryLabels(); float density = getResources().getDisplayMetrics().density; FragmentBase.staggerIn(density * 14, 60, 70, view.findViewById(R.id.historyTitle), view.findViewById(R.id.historySubtitle), view.findViewById(R.id.historySegment)); View summaryCard = view.findViewById(R.id.summaryCard); summaryCard.setAlpha(0); summaryCard.setTranslationY(density * 40); summaryCard.animate().alpha(1).translationY(0).setStartDelay(220).setDuration(520).setInterpolator(new DecelerateInterpolator(2)).start(); FragmentBase.sparkle(sparkleAnimators, new View[] { view.findViewById(R.id.historySparkle1), view.findViewById(R.id.historySparkle2) }); loadHistory(true, false); ActivityUtils.register(requireContext(), dataListener);
    }
    /**
     * Counts from 0 to target on a float animator; a target of 0 or less gets duration 0, so the
     * final text appears at once. The animator is stored so the next rebind or tab change can
     * cancel it.
     */
    public final void animateCounter(TextView view, double target, String prefix, String suffix) {
        NumberFormat format = NumberFormat.getIntegerInstance(INDONESIA_LOCALE); ValueAnimator counter = ValueAnimator.ofFloat(0, (float) target); counter.setDuration(target > 0 ? 900 : 0); counter.setInterpolator(new DecelerateInterpolator(2)); counter.addUpdateListener(new CounterUpdateListener(view, prefix, format, suffix)); counter.start(); counterAnimators.add(counter);
    }
    /**
     * fromApi true is a full load that uses the cache and the skeleton; false is a refresh that
     * shows only the swipe spinner unless silenceRefresh is set. Both paths then issue the network
     * request.
     */
    public final void loadHistory(boolean fromApi, boolean silenceRefresh) {
        // The id, type and cache key are captured now so the callback still refers to this request
        // after the user switches tab or period.
        int requestId = ++requestCounter;
        // No checked chip, or any chip other than 30D and 3M, means "7D"; e.g. the points tab with
        // chip30D gives cache key "history_point_30D".
        String requestedType = this.type; int checkedChipId = chipGroup.getCheckedChipId(); String period = checkedChipId == R.id.chip30D ? "30D" : checkedChipId == R.id.chip3M ? "3M" : "7D"; String cacheKey = "history_" + requestedType + "_" + period; Context appContext = requireContext().getApplicationContext();
        if (fromApi) {
            // With a cache hit the list is bound straight away and the skeleton hidden; without
            // one, the old list, empty state and counters are cleared and "…" placeholders shown
            // until the response arrives.
            JsonElement cachedElement = CacheUtils.load(appContext, cacheKey); if (cachedElement != null) { cachedJson = cachedElement.toString(); setLoading(false); bindItems(requestedType, extractRecords(cachedElement)); }
            else { cachedJson = null; emptyState.setVisibility(View.GONE); recyclerView.setAdapter(null); setLoading(true); FragmentBase.cancelAll(counterAnimators); firstSummaryValue.setText("…"); secondSummaryValue.setText("…"); }
        } else if (!silenceRefresh) swipeRefresh.setRefreshing(true);
        // A LinkedHashMap keeps the query parameters in insertion order. Points ask for up to 1000
        // rows, shopping for 50, always from page 1.
        Map<String, Object> hashMap = new LinkedHashMap<>(); int checkedChip = chipGroup.getCheckedChipId(); hashMap.put("filter", checkedChip == R.id.chip30D ? "30D" : checkedChip == R.id.chip3M ? "3M" : "7D"); hashMap.put("type", requestedType); hashMap.put("page", 1); hashMap.put("limit", "point".equals(requestedType) ? 1000 : 50);
        ApiClient.get(requireContext()).fetchHistory(hashMap).enqueue(new HistoryResponseCallback(this, appContext, cacheKey, requestId, requestedType, silenceRefresh));
    }
    /**
     * Switches labels, icons, icon gradient and second value color between the point and shopping
     * layouts. The arrow icon is rotated -90 for incoming and 90 for outgoing.
     */
    public final void updateSummaryLabels() {
        boolean point = "point".equals(type); firstSummaryLabel.setText(point ? "Poin Masuk" : "Total Belanja"); secondSummaryLabel.setText(point ? "Poin Keluar" : "Transaksi"); firstSummaryIcon.setImageResource(point ? R.drawable.ic_arrow_forward_white : R.drawable.ic_store); firstSummaryIcon.setRotation(point ? -90 : 0); firstSummaryIcon.setImageTintList(ColorStateList.valueOf(0xFFFFFFFF)); secondSummaryIcon.setImageResource(point ? R.drawable.ic_arrow_forward_white : R.drawable.ic_mutation_list); secondSummaryIcon.setRotation(point ? 90 : 0); secondSummaryIcon.setImageTintList(ColorStateList.valueOf(0xFFFFFFFF));
        GradientDrawable historySecondary = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { point ? 0xFFD9534F : 0xFFE9A70C, point ? 0xFFB3261E : 0xFFFFD86A }); historySecondary.setShape(GradientDrawable.OVAL); secondSummaryIcon.setBackground(historySecondary);
        // Running counters are cancelled and values reset to "…" so totals from the previous tab
        // do not stay visible until bindItems runs.
        secondSummaryValue.setTextColor(requireContext().getColor(point ? R.color.danger : R.color.text_primary)); FragmentBase.cancelAll(counterAnimators); firstSummaryValue.setText("…"); secondSummaryValue.setText("…");
    }
    /**
     * Text colors switch at once; the indicator move is posted so it runs after the current pass
     * of the UI thread, when the segment views have been laid out.
     */
    public final void updateTabColors(boolean animate) {
        boolean pointActive = "point".equals(type); int greenColor = requireContext().getColor(R.color.green_primary); int whiteColor = requireContext().getColor(android.R.color.white); pointButton.setTextColor(pointActive ? greenColor : whiteColor); shoppingButton.setTextColor(pointActive ? whiteColor : greenColor);
        segmentIndicator.post(new TabColorRunnable(this, pointActive, animate));
    }
    /**
     * Selecting the active tab does nothing. type is assigned first because updateTabColors,
     * updateSummaryLabels and loadHistory all read it.
     */
    public final void setFilter(String requestedType) { if (requestedType.equals(type)) return; type = requestedType; updateTabColors(true); updateSummaryLabels(); loadHistory(true, false); }

    /**
     * requestedType is passed in instead of reading type, so a response keeps the layout of the
     * tab that requested it.
     */
    public final void bindItems(String requestedType, List<JsonObjectWrapper> items) {
        // finalAdapter mixes String date headers with record objects in display order.
        boolean point = "point".equals(requestedType); RecyclerView rv = this.recyclerView; ArrayList<Object> finalAdapter = new ArrayList<>(); String lastHeader = null;
        for (JsonObjectWrapper obj : items) {
            Date date = parseDate(firstStringValue(obj, DATE_KEYS)); if (date != null) {
                Calendar targetCal = Calendar.getInstance(); targetCal.setTime(date); Calendar todayCal = Calendar.getInstance(); String finalHeader;
                // Days are compared by year plus day of year, so times within the same calendar
                // day all map to "Hari ini".
                if (targetCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && targetCal.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR)) finalHeader = "Hari ini";
                else { todayCal.add(Calendar.DAY_OF_YEAR, -1); finalHeader = targetCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && targetCal.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR) ? "Kemarin" : new SimpleDateFormat("EEEE, dd MMM yyyy", INDONESIA_LOCALE).format(date); }
                // A header is added only when it differs from the last one, so records must arrive
                // grouped by day for one header per day. Records without a parseable date are
                // added with no header and do not reset lastHeader.
                if (!finalHeader.equals(lastHeader)) { finalAdapter.add(finalHeader); lastHeader = finalHeader; }
            }
            finalAdapter.add(obj);
        }
        // Counters from an earlier bind are cancelled before new totals animate, so two animators
        // never write the same TextView.
        rv.setAdapter(new HistoryAdapter(finalAdapter, point)); recyclerView.scheduleLayoutAnimation(); FragmentBase.cancelAll(counterAnimators); double firstTotal = 0, secondTotal = 0;
        for (JsonObjectWrapper item : items) {
            String rawFinalAmount = getAmount(item, point); Double finalAmount = null; if (!rawFinalAmount.isEmpty()) { try { finalAmount = Double.parseDouble(rawFinalAmount); } catch (NumberFormatException ignored) {} }
            // In points mode both totals are absolute sums split by direction: debet 200 adds 200
            // to the second total and kredit 50 adds 50 to the first. Records without a numeric
            // amount are skipped.
            if (point) { if (finalAmount != null) { if (isOutgoing(item, finalAmount)) secondTotal += Math.abs(finalAmount); else firstTotal += Math.abs(finalAmount); } }
            else { if (finalAmount != null) firstTotal += finalAmount; secondTotal += 1; }
        }
        animateCounter(firstSummaryValue, firstTotal, point ? "+" : "Rp ", point ? " pts" : ""); animateCounter(secondSummaryValue, secondTotal, point ? "−" : "", point ? " pts" : " kali");
        // An empty list shows the empty state for the requested tab; otherwise it is hidden in
        // case an earlier bind showed it.
        if (items.isEmpty()) showEmptyState("Belum ada riwayat", point ? "Mutasi poin pada periode ini akan tampil di sini." : "Transaksi belanja pada periode ini akan tampil di sini."); else emptyState.setVisibility(View.GONE);
    }
    /**
     * The empty state fades in from transparent and grows from 90% to full size over 350 ms.
     */
    public final void showEmptyState(String title, String description) { emptyTitle.setText(title); emptyDesc.setText(description); emptyState.setVisibility(View.VISIBLE); emptyState.setAlpha(0); emptyState.setScaleX(.9f); emptyState.setScaleY(.9f); emptyState.animate().alpha(1).scaleX(1).scaleY(1).setDuration(350).setInterpolator(new DecelerateInterpolator()).start(); }
    /**
     * Any earlier pulse is cancelled first so repeated calls never stack animators. While loading,
     * the skeleton alpha swings between 1 and 0.45 every 700 ms until the next setLoading(false)
     * or onDestroyView.
     */
    public final void setLoading(boolean state) { if (animator != null) animator.cancel(); skeleton.setVisibility(state ? View.VISIBLE : View.GONE); if (!state) return; animator = ObjectAnimator.ofFloat(skeleton, View.ALPHA, 1f, 0.45f); animator.setDuration(700); animator.setRepeatMode(ObjectAnimator.REVERSE); animator.setRepeatCount(ObjectAnimator.INFINITE); animator.start(); }
}
