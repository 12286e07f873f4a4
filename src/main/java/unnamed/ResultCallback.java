/*
 * One class implements many callback interfaces, and each instance serves a role chosen by its
 * type code and by the object in target, which every method casts to the class it needs. The
 * constructors set up these roles: type 20 holds a one-shot latch, type 1 holds a copied bundle
 * read through the gcm.n. getters, type 11 holds a view controller and type 13 holds a growing
 * thread pool. The two-argument form pairs any type with a target the caller builds. Network
 * callbacks branch on type to update the OTP, PIN-change, picker and list screens. The remaining
 * methods forward to scroll views, toolbars, swipe behaviors, pagers and binder proxies.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;

import com.customer.basmalah.MainActivity;
import com.customer.basmalah.OtpActivity;
import com.customer.basmalah.PinSetupActivity;
import com.customer.basmalah.R;
import com.customer.basmalah.SimpleListActivity;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public final class ResultCallback implements InstallResultCallback, ValueConverter, Callback, FlingTarget, ViewAction, BinderCall, MenuBuilder.Callback, ChildBoundsCallback, ValueCallback, FailureListener, CancelListener, CompletionListener {
    /**
     * Role selector checked by the switch statements in the constructor, release,
     * handleViewAction, onResponse and onFailure; other methods ignore it and rely only on the
     * class of target.
     */
    public final int type;
    /**
     * Object that every method casts and works on; its class must match the role the instance was
     * built for, or the cast throws ClassCastException.
     */
    public final Object target;

    /**
     * Only type 20 gets a fresh CountDownLatch with count 1, which release, onValue and
     * onFailure(Exception) all count down; any other type gets an empty LinkedHashSet.
     */
    public ResultCallback(int type) {
        this.type = type;
        switch (type) {
            case 20:
                this.target = new CountDownLatch(1);
                break;
            default:
                this.target = new LinkedHashSet();
                break;
        }
    }

    /**
     * Pairs any type code with a target the caller builds; onResponse and onFailure expect type 3
     * with an OtpActivity, 4 with a PinSetupActivity, 8 with a SearchablePickerDialog, and any
     * other type with a SimpleListActivity.
     */
    public ResultCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public ResultCallback(Bundle bundle) {
        this.type = 1;
        // The bundle is copied, so later changes to the caller's bundle do not reach the getters
        // below. A null bundle goes to ErrorUtils.throwNullParameter, and the throw null after it
        // keeps the constructor from completing even if that call returns.
        if (bundle != null) {
            this.target = new Bundle(bundle);
            return;
        }
        ErrorUtils.throwNullParameter("data");
        throw null;
    }

    public ResultCallback(View view) {
        this.type = 11;
        // On API 30 and newer the controller also gets hostView set to the same view; older
        // versions use the compat controller built from the view alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewControllerApi30 controller = new ViewControllerApi30(5, view);
            controller.hostView = view;
            this.target = controller;
        } else {
            this.target = new ViewControllerCompat(5, view);
        }
    }

    public ResultCallback(WorkerThreadFactory threadFactory) {
        this.type = 13;
        SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
        TimeUnit unit = TimeUnit.SECONDS;
        // With zero core threads, no thread limit and a SynchronousQueue, each task is handed
        // straight to an idle thread or to a new one from threadFactory, and idle threads end
        // after 60 seconds.
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, threadFactory);
    }

    /**
     * Returns a copy of the stored bundle that keeps only the key from and keys starting with
     * google.c.a.; e.g. {from, google.c.a.c_id, gcm.n.title} becomes {from, google.c.a.c_id}.
     */
    public Bundle filterBundle() {
        Bundle bundle = new Bundle((Bundle) this.target);
        // Walks the original's key set while removing from the copy, so the set being iterated is
        // never modified.
        for (String key : ((Bundle) this.target).keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                bundle.remove(key);
            }
        }
        return bundle;
    }

    public void sendEmptyTransaction() {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Writes a single int 0 into a parcel taken from the proxy and sends it with
            // transaction code 18.
            BinderProxy proxy = (RemoteServiceProxy) this.target;
            Parcel parcel = proxy.obtainParcel();
            parcel.writeInt(0);
            proxy.sendTransaction(parcel, 18);
        } catch (RemoteException e) {
            ErrorUtils.propagate(e);
        }
    }

    @Override
    public void release() {
        switch (this.type) {
            // Type 20 only counts the latch down; every other type treats target as a service
            // proxy and sends transaction 2 with the proxy's parcel.
            case 20:
                ((CountDownLatch) this.target).countDown();
                break;
            default:
                ServiceInterface service = (ServiceInterface) this.target;
                try {
                    BinderProxy proxy = (ServiceProxy) service;
                    Parcel parcel = proxy.obtainParcel();
                    try {
                        // Flag 1 is IBinder.FLAG_ONEWAY and the reply parcel is null, so the call
                        // returns without waiting; a RemoteException is swallowed below.
                        proxy.remote.transact(2, parcel, null, 1);
                    } finally {
                        // Recycled in finally, so the parcel goes back to the pool even when
                        // transact throws.
                        parcel.recycle();
                    }
                } catch (RemoteException ignored) {
                }
                break;
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            // Sends the stored request to the client's remote service as a one-way call with
            // transaction code 1, then completes the task with null without waiting for any reply.
            com.google.android.gms.common.internal.BaseGmsClient client = (RemoteClient) obj;
            TaskCompletion completion = (TaskCompletion) obj2;
            BinderProxy proxy = (ServiceStub) client.getService();
            RequestData requestData = (RequestData) this.target;
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.descriptor);
            // A 0 marker stands for a null request; a 1 marker is followed by the request written
            // with writeToParcel.
            if (requestData == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                requestData.writeToParcel(parcel, 0);
            }
            try {
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            completion.setResult(null);
        } catch (Throwable thrown) {
            // Any failure, including a checked RemoteException, is rethrown unchanged, so the task
            // is not completed when the call fails.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object findOptional(Object obj) {
        HttpResponseBody httpResponseBody = (HttpResponseBody) obj;
        // Delegates to the wrapped converter and wraps its result, so a null result becomes
        // Optional.empty() instead of null.
        return Optional.ofNullable(((ValueConverter) this.target).findOptional(httpResponseBody));
    }

    @Override
    public int getChildCount() {
        return ((LayoutManagerBase) this.target).getLeftPadding();
    }

    @Override
    public View getChildAt(int index) {
        return ((LayoutManagerBase) this.target).getChildAt(index);
    }

    @Override
    public void dismissMenus(MenuBuilder menu) {
        Toolbar toolbar = (Toolbar) this.target;
        ActionMenuHelper presenter = toolbar.menuView.presenter;
        // Menu providers are told the menu closed only when there is no action-menu presenter or
        // its overflow menu is not showing.
        if (presenter == null || !presenter.isOverflowShowing()) {
            for (MenuListener listener : (CopyOnWriteArrayList<MenuListener>) toolbar.menuHostHelper.menuProviders) {
                listener.owner.onMenuClosed();
            }
        }
    }

    @Override
    public boolean handleViewAction(View view) {
        boolean handled = true;
        switch (this.type) {
            case 12:
                SwipeDismissBehavior swipe = (SwipeDismissBehavior) this.target;
                if (swipe.canSwipeDismissView(view)) {
                    // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
                    boolean rtl = view.getLayoutDirection() == 1;
                    int direction = swipe.swipeDirection;
                    // Moves the view one full width off screen: left when direction 0 meets RTL or
                    // direction 1 meets LTR, otherwise right; e.g. a 300 px LTR view with
                    // direction 0 moves by +300.
                    view.offsetLeftAndRight(((direction == 0 && rtl) || (direction == 1 && !rtl)) ? -view.getWidth() : view.getWidth());
                    view.setAlpha(0.0f);
                    ActionHandler listener = swipe.listener;
                    if (listener != null) {
                        listener.onViewDismissed(view);
                    }
                } else {
                    // A view the behavior will not dismiss is left unchanged, and the action
                    // reports that it was not handled.
                    handled = false;
                }
                return handled;
            default:
                // The current item is read from the view passed in, but the page change goes to
                // the pager held by the accessibility provider.
                ViewPager2 viewPager2 = (ViewPager2) view;
                PagerAccessibilityProvider provider = (PagerAccessibilityProvider) this.target;
                // Pages back only when pager.userInputEnabled is set, and returns true either way.
                int previousItem = viewPager2.getCurrentItem() - 1;
                ViewPager2 pager = provider.pager;
                if (pager.userInputEnabled) {
                    pager.setCurrentItemInternal(previousItem, true);
                }
                return true;
        }
    }

    @Override
    public int getScrollExtent() {
        LayoutManagerBase manager = (LayoutManagerBase) this.target;
        // Usable width, which is the total width minus the right padding.
        return manager.width - manager.getRightPadding();
    }

    @Override
    public int getStartOffset(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Left edge of the item including its decoration inset and left margin; e.g. left 100,
        // inset 8 and margin 16 give 76.
        return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left - layoutParams.leftMargin;
    }

    @Override
    public float getScrollFactor() {
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    @Override
    public int getEndOffset(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Right edge including the right decoration inset and right margin; e.g. right 400, inset
        // 8 and margin 16 give 424.
        return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + layoutParams.rightMargin;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        return false;
    }

    /**
     * Like onFailure(Exception) and release for type 20, this only counts the latch down; with the
     * count of 1 set by the type 20 constructor, the first such call releases waiting threads and
     * later calls change nothing.
     */
    @Override
    public void onValue(Object arg) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onResponse(PendingRequest pendingRequest, Response response) {
        switch (this.type) {
            // OTP resend result: ignored once the activity is finishing or destroyed; otherwise
            // verification is unlocked and the PIN input is reset and made idle before the body is
            // checked.
            case 3:
                OtpActivity otpActivity = (OtpActivity) this.target;
                if (!otpActivity.isFinishing() && !otpActivity.isDestroyed()) {
                    otpActivity.verificationLocked = false;
                    otpActivity.pinInput.reset();
                    otpActivity.pinInput.setBusy(false);
                    JsonObjectWrapper otpBody = ToastUtils.readJson(response);
                    String uuid;
                    // uuid stays null when the body cannot be read, lacks the key, or holds JSON
                    // null.
                    if (otpBody == null || !otpBody.members.containsKey("uuid") || otpBody.get("uuid") instanceof JsonNull) {
                        uuid = null;
                    } else {
                        uuid = otpBody.get("uuid").getAsString();
                    }
                    // An unsuccessful HTTP response, an unsuccessful body or an empty uuid each
                    // count as failure: the old uuid is dropped from both the field and the intent
                    // extra, and resending is enabled again.
                    if (!response.raw.isSuccessful() || !ToastUtils.isSuccess(otpBody) || !TextChecks.hasText(uuid)) {
                        otpActivity.uuid = null;
                        otpActivity.getIntent().removeExtra("extra_uuid");
                        ToastUtils.showToast(otpActivity, "OTP belum dapat digunakan. Silakan kirim ulang kode.");
                        OtpActivity.enableResend(otpActivity);
                        break;
                    } else {
                        // The new uuid is also saved as the intent extra, so it stays with the
                        // activity's intent; then a green status is shown and the resend countdown
                        // restarts.
                        otpActivity.uuid = uuid;
                        otpActivity.getIntent().putExtra("extra_uuid", otpActivity.uuid);
                        CacheUtils.showStatus(otpActivity.statusText, "Kode baru telah dikirim", otpActivity.getColor(R.color.green_primary));
                        otpActivity.pinInput.reset();
                        otpActivity.startResendTimer();
                        break;
                    }
                }
                break;
            case 4:
                // PIN change result: ignored when the activity is finishing or destroyed.
                PinSetupActivity pinSetupActivity = (PinSetupActivity) this.target;
                if (!pinSetupActivity.isFinishing() && !pinSetupActivity.isDestroyed()) {
                    JsonObjectWrapper pinBody = ToastUtils.readBody(response);
                    if (ToastUtils.isSuccess(pinBody)) {
                        pinSetupActivity.getApplicationContext();
                        // On success the phone number is written to the private session
                        // preferences under both phone and login_phone, in two separate edits,
                        // before showSuccess is called with MainActivity.class.
                        SharedPreferences preferences = pinSetupActivity.getSharedPreferences("bpoin_session", Context.MODE_PRIVATE);
                        preferences.edit().putString("phone", pinSetupActivity.phone).apply();
                        preferences.edit().putString("login_phone", pinSetupActivity.phone).apply();
                        pinSetupActivity.showSuccess("PIN berhasil diubah 🎉", MainActivity.class);
                        break;
                    } else {
                        String message = ToastUtils.errorMessage(pinBody);
                        pinSetupActivity.showError(message);
                        break;
                    }
                }
                break;
            case 8:
                SearchablePickerDialog searchablePickerDialog = (SearchablePickerDialog) this.target;
                ArrayList<PickerItem> allItems = searchablePickerDialog.allItems;
                // The pending request is cleared first, so the field is reset even when the dialog
                // has already closed and the response is dropped.
                searchablePickerDialog.pendingRequest = null;
                if (!searchablePickerDialog.dialog.isShowing()) {
                    return;
                }
                JsonObjectWrapper pickerBody = ToastUtils.readJson(response);
                if (!response.raw.isSuccessful() || !ToastUtils.isSuccess(pickerBody)) {
                    SearchablePickerDialog.onLoadFailed(searchablePickerDialog, ToastUtils.errorMessage(pickerBody));
                    return;
                }
                JsonElement pickerData = ToastUtils.getData(pickerBody);
                String idKey = searchablePickerDialog.title;
                ArrayList<PickerItem> items = new ArrayList<>();
                // Only a JSON array is parsed; any other data shape leaves items empty.
                if (!(pickerData == null || !(pickerData instanceof JsonArray))) {
                    ArrayList elements = ((JsonArray) pickerData).elements;
                    int size = elements.size();
                    int index = 0;
                    while (index < size) {
                        Object element = elements.get(index);
                        index++;
                        JsonElement node = (JsonElement) element;
                        // Non-object elements are skipped.
                        if (!(node instanceof JsonObjectWrapper)) {
                            continue;
                        }
                        JsonObjectWrapper item = node.getAsJsonObject();
                        // The id falls back to the field named by the dialog's title when id is
                        // empty; e.g. {kode: 5} with title kode gives id 5.
                        String id = CacheUtils.stringOf(item, "id");
                        if (id.isEmpty()) {
                            id = CacheUtils.stringOf(item, idKey);
                        }
                        // Prefer the "nama"/"name" fields, then any other key containing either word
                        String[] nameKeys = {"nama", "name"};
                        int keyIndex = 0;
                        String name;
                        // e.g. {kode: 5, nama_kota: bandung} has no nama or name value, so the key
                        // scan finds nama_kota and uses bandung; with no match at all, name
                        // becomes empty.
                        search: while (true) {
                            if (keyIndex >= 2) {
                                Iterator iterator = item.members.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry entry = ((EntryIterator) iterator).nextEntry();
                                    String lowerKey = ((String) entry.getKey()).toLowerCase(Locale.ROOT);
                                    if ((lowerKey.contains("nama") || lowerKey.contains("name"))
                                            && !CacheUtils.stringOf(item, (String) entry.getKey()).trim().isEmpty()) {
                                        name = CacheUtils.stringOf(item, (String) entry.getKey()).trim();
                                        break search;
                                    }
                                }
                                name = "";
                                break;
                            }
                            String nameKey = nameKeys[keyIndex];
                            if (!CacheUtils.stringOf(item, nameKey).trim().isEmpty()) {
                                name = CacheUtils.stringOf(item, nameKey).trim();
                                break;
                            }
                            keyIndex++;
                        }
                        // Entries missing either id or name are dropped, and the names that are
                        // kept are title-cased.
                        if (!id.isEmpty() && !name.isEmpty()) {
                            items.add(new PickerItem(id, TextFormat.titleCase(name)));
                        }
                    }
                    Collections.sort(items, new ItemComparator(4));
                }
                // An empty result is not cached, but it still replaces the shown list below.
                if (!items.isEmpty()) {
                    searchablePickerDialog.cache.put(searchablePickerDialog.cacheKey, items);
                }
                // allItems is cleared and refilled in place rather than replaced, then applyFilter
                // runs on the new contents.
                allItems.clear();
                allItems.addAll(items);
                searchablePickerDialog.applyFilter();
                return;
            default:
                // Simple list result: a failed body only shows its error toast.
                SimpleListActivity simpleListActivity = (SimpleListActivity) this.target;
                JsonObjectWrapper listBody = ToastUtils.readBody(response);
                if (ToastUtils.isSuccess(listBody)) {
                    ArrayList rows = new ArrayList();
                    JsonElement listData = ToastUtils.getData(listBody);
                    // Promo cards are built only in promo mode with object data; any other mode or
                    // data shape falls back to plain text rows.
                    if (!"promo".equals(simpleListActivity.mode) || listData == null || !(listData instanceof JsonObjectWrapper)) {
                        ArrayList values = new ArrayList();
                        // Null or JSON null data yields no rows, an array yields one text row per
                        // element, and any other value yields a single row.
                        if (!(listData == null || (listData instanceof JsonNull))) {
                            if (listData instanceof JsonArray) {
                                for (Object element : listData.getAsJsonArray().elements) {
                                    values.add(ToastUtils.toDisplayText((JsonElement) element));
                                }
                            } else {
                                values.add(ToastUtils.toDisplayText(listData));
                            }
                        }
                        rows.addAll(values);
                        // An empty list still shows one placeholder row, using adapter view type 1
                        // like the text rows.
                        if (rows.isEmpty()) {
                            rows.add("Belum ada data");
                        }
                        simpleListActivity.recyclerView.setAdapter(new SimpleListAdapter(rows, 1));
                        break;
                    } else {
                        JsonObjectWrapper promoData = listData.getAsJsonObject();
                        ArrayList promos = new ArrayList();
                        // Collects non-empty object entries from the slide array first and then
                        // from nonslide, so slide promos come first; missing or non-array sections
                        // are skipped.
                        for (String section : new String[]{"slide", "nonslide"}) {
                            JsonElement sectionNode = promoData.get(section);
                            if (!(sectionNode == null || !(sectionNode instanceof JsonArray))) {
                                Iterator it = sectionNode.getAsJsonArray().elements.iterator();
                                while (it.hasNext()) {
                                    JsonElement promo = (JsonElement) it.next();
                                    if (promo != null && (promo instanceof JsonObjectWrapper) && promo.getAsJsonObject().members.size != 0) {
                                        promos.add(promo.getAsJsonObject());
                                    }
                                }
                            }
                        }
                        // No promos gives a single placeholder text row with view type 1;
                        // otherwise the promo objects are shown with view type 0.
                        if (promos.isEmpty()) {
                            rows.add("Belum ada promo aktif");
                            simpleListActivity.recyclerView.setAdapter(new SimpleListAdapter(rows, 1));
                            break;
                        } else {
                            simpleListActivity.recyclerView.setAdapter(new SimpleListAdapter(promos, 0));
                            break;
                        }
                    }
                } else {
                    ToastUtils.showToast(simpleListActivity, ToastUtils.errorMessage(listBody));
                    return;
                }
        }
    }

    @Override
    public void onFailure(PendingRequest pendingRequest, Throwable th) {
        switch (this.type) {
            // OTP resend failure: the same cleanup as an unsuccessful response, but the toast text
            // comes from describeError(th).
            case 3:
                OtpActivity otpActivity = (OtpActivity) this.target;
                if (!otpActivity.isFinishing() && !otpActivity.isDestroyed()) {
                    otpActivity.verificationLocked = false;
                    otpActivity.uuid = null;
                    otpActivity.getIntent().removeExtra("extra_uuid");
                    otpActivity.pinInput.reset();
                    otpActivity.pinInput.setBusy(false);
                    ToastUtils.showToast(otpActivity, ToastUtils.describeError(th));
                    OtpActivity.enableResend(otpActivity);
                    return;
                }
                return;
            case 4:
                PinSetupActivity pinSetupActivity = (PinSetupActivity) this.target;
                if (!pinSetupActivity.isFinishing() && !pinSetupActivity.isDestroyed()) {
                    String message = ToastUtils.describeError(th);
                    pinSetupActivity.showError(message);
                    return;
                }
                return;
            case 8:
                SearchablePickerDialog searchablePickerDialog = (SearchablePickerDialog) this.target;
                searchablePickerDialog.pendingRequest = null;
                // A canceled request or a closed dialog fails silently; only a live request on a
                // showing dialog reports the error.
                if (searchablePickerDialog.dialog.isShowing() && !pendingRequest.isCanceled()) {
                    SearchablePickerDialog.onLoadFailed(searchablePickerDialog, ToastUtils.describeError(th));
                    return;
                }
                return;
            default:
                // Reached for every other type, so target must be a SimpleListActivity here.
                ToastUtils.showToast((SimpleListActivity) this.target, "Gagal: " + th.getMessage());
                return;
        }
    }

    @Override
    public void onInstallResult(int resultCode, Object data) {
        String resultName;
        // Maps the profile installer result code to its name for logging: codes 1 to 8, 10 and 11
        // have names, and any other code gets an empty one.
        if (resultCode == 1) {
            resultName = "RESULT_INSTALL_SUCCESS";
        } else if (resultCode == 6) {
            resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
        } else if (resultCode == 7) {
            resultName = "RESULT_IO_EXCEPTION";
        } else if (resultCode == 8) {
            resultName = "RESULT_PARSE_EXCEPTION";
        } else if (resultCode == 5) {
            resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
        } else if (resultCode == 2) {
            resultName = "RESULT_ALREADY_INSTALLED";
        } else if (resultCode == 4) {
            resultName = "RESULT_NOT_WRITABLE";
        } else if (resultCode == 10) {
            resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
        } else if (resultCode == 11) {
            resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        } else if (resultCode != 3) {
            resultName = "";
        } else {
            resultName = "RESULT_UNSUPPORTED_ART_VERSION";
        }
        // Only codes 6, 7 and 8 are logged, and for them data must be a Throwable because of the
        // cast; every code, logged or not, is then passed to the receiver.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", resultName, (Throwable) data);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(resultCode);
    }

    @Override
    public boolean flingScroll(float velocity) {
        // Zero velocity is reported as not handled and leaves any running scroll untouched.
        if (velocity == 0.0f) {
            return false;
        }
        // Stops the current scroll animation before starting the fling; the velocity is truncated,
        // so 1234.9 becomes 1234.
        stopScroll();
        ((NestedScrollView) this.target).fling((int) velocity);
        return true;
    }

    @Override
    public void stopScroll() {
        ((NestedScrollView) this.target).scroller.abortAnimation();
    }

    public String getString(String key) {
        Bundle bundle = (Bundle) this.target;
        // Keys use the short gcm.n. prefix but may be stored under gcm.notification.; the long
        // form is used only when the short key is absent and the long one exists, e.g. gcm.n.title
        // falls back to gcm.notification.title.
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String altKey;
            if (!key.startsWith("gcm.n.")) {
                altKey = key;
            } else {
                altKey = key.replace("gcm.n.", "gcm.notification.");
            }
            if (bundle.containsKey(altKey)) {
                key = altKey;
            }
        }
        // Returns null when neither key holds a value.
        return bundle.getString(key);
    }

    public boolean getBoolean(String key) {
        String param = getString(key);
        // True for 1 or for true in any letter case; null, empty or any other text gives false.
        if (!"1".equals(param)) {
            if (!Boolean.parseBoolean(param)) {
                return false;
            }
        }
        return true;
    }

    public Integer getInteger(String key) {
        String param = getString(key);
        // Missing or empty values give null; text such as 12a is logged and also gives null.
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            return Integer.valueOf(Integer.parseInt(param));
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + param + ") into an int");
            return null;
        }
    }

    public Long getEventTime() {
        // Same parsing rules as getInteger, applied to the fixed event time key and parsed as a
        // long.
        String param = getString("gcm.n.event_time");
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            return Long.valueOf(Long.parseLong(param));
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix("gcm.n.event_time") + "(" + param + ") into a long");
            return null;
        }
    }

    public long[] getVibrateTimings() {
        JSONArray jsonArray = getJsonArray("gcm.n.vibrate_timings");
        if (jsonArray == null) {
            return null;
        }
        try {
            // A pattern needs at least two entries; 0 or 1 entries are logged and give null, while
            // e.g. [0, 200] becomes {0, 200}.
            if (jsonArray.length() > 1) {
                int length = jsonArray.length();
                long[] timings = new long[length];
                for (int index = 0; index < length; index++) {
                    // optLong turns a non-numeric entry into 0 instead of throwing.
                    timings[index] = jsonArray.optLong(index);
                }
                return timings;
            }
            throw new JSONException("vibrateTimings have invalid length");
        } catch (JSONException | NumberFormatException e) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + jsonArray + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    public String getLocalizedString(Resources resources, String packageName, String key) {
        String param = getString(key);
        // Lookup order: a literal value under the key, then a string resource named by
        // key_loc_key, formatted with key_loc_args when present.
        if (!TextUtils.isEmpty(param)) {
            return param;
        }
        String locKey = getLocalizationKey(key);
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int identifier = resources.getIdentifier(locKey, "string", packageName);
        // Identifier 0 means no string resource with that name exists in packageName.
        if (identifier == 0) {
            Log.w("NotificationParams", stripNotificationPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        Object[] locArgs = getLocalizationArgs(key);
        if (locArgs == null) {
            return resources.getString(identifier);
        }
        try {
            // Fewer args than the resource's format placeholders throws
            // MissingFormatArgumentException, which is logged and gives null.
            return resources.getString(identifier, locArgs);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(locArgs) + " Default value will be used.", e);
            return null;
        }
    }

    public int[] getLightSettings() {
        // Needs exactly three entries: a color string, then two ints. An unknown color string, or
        // one equal to Color.BLACK, is rejected in the IllegalArgumentException branch.
        JSONArray jsonArray = getJsonArray("gcm.n.light_settings");
        if (jsonArray == null) {
            return null;
        }
        int[] settings = new int[3];
        try {
            // e.g. [#FF0000, 100, 200] gives {parsed red, 100, 200}; optInt turns non-numeric
            // entries into 0.
            if (jsonArray.length() == 3) {
                int parseColor = Color.parseColor(jsonArray.optString(0));
                if (parseColor != Color.BLACK) {
                    settings[0] = parseColor;
                    settings[1] = jsonArray.optInt(1);
                    settings[2] = jsonArray.optInt(2);
                    return settings;
                }
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            throw new JSONException("lightSettings don't have all three fields");
        } catch (JSONException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". Skipping setting LightSettings");
            return null;
        } catch (IllegalArgumentException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + jsonArray + ". " + e.getMessage() + ". Skipping setting LightSettings");
            return null;
        }
    }

    public Object[] getLocalizationArgs(String key) {
        // Each entry becomes a string via optString; an empty array gives a zero-length args array
        // rather than null, so the resource is still formatted.
        JSONArray jsonArray = getJsonArray(key.concat("_loc_args"));
        if (jsonArray == null) {
            return null;
        }
        int length = jsonArray.length();
        String[] args = new String[length];
        for (int index = 0; index < length; index++) {
            args[index] = jsonArray.optString(index);
        }
        return args;
    }

    public String getLocalizationKey(String key) {
        return getString(key.concat("_loc_key"));
    }

    public JSONArray getJsonArray(String key) {
        String param = getString(key);
        // Missing or empty values and malformed JSON both give null; only the malformed case is
        // logged.
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            return new JSONArray(param);
        } catch (JSONException e) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + param + ", falling back to default");
            return null;
        }
    }

    public static String stripNotificationPrefix(String key) {
        // Drops the six-character gcm.n. prefix for log messages, e.g. gcm.n.title becomes title;
        // other keys are returned as they are.
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    public static boolean hasNotificationFlag(Bundle bundle) {
        // Checks both the short and long forms of the e key in the given bundle; only the exact
        // text 1 counts.
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    public void completeTasks(MapHolder mapHolder) {
        DeferredValue deferred = (DeferredValue) this.target;
        // The value is stored before the queued tasks run, so each task sees it.
        deferred.value = mapHolder;
        // Runs the queued tasks in insertion order on the calling thread, then empties the queue
        // and drops the pending call.
        Iterator it = ((LinkedList) deferred.pendingTasks).iterator();
        while (it.hasNext()) {
            ((Runnable) it.next()).run();
        }
        ((LinkedList) deferred.pendingTasks).clear();
        deferred.pendingCall = null;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
