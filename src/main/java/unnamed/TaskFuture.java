package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.customer.basmalah.CalendarPromoActivity;
import com.customer.basmalah.EditProfileActivity;
import com.customer.basmalah.LoginPinActivity;
import com.customer.basmalah.MainActivity;
import com.customer.basmalah.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Several things under one name, by kind: 26 builds part headers (okhttp Headers.Builder); the
 * future form (head is its FutureNode) takes a result or an exception; the request callbacks are
 * 8 the promo calendar dates, 18 the edit-profile load (run on an executor, it sends the call) and
 * 28 the PIN log-in.
 */
public final class TaskFuture implements Runnable, Callback {
    public final int kind;
    public final Object target;
    /** Kind 26: the HeadersBuilder; the future form: its FutureNode. */
    public final Object head;

    public TaskFuture(int kind) {
        this.kind = kind;
        this.target = null;
        this.head = kind == 26 ? new HeadersBuilder() : new FutureNode();
    }

    public TaskFuture(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.head = null;
    }

    // ---------------------------------------------------------------- headers (26)

    public TaskFuture add(String name, String value) {
        ((HeadersBuilder) head).add(name, value);
        return this;
    }

    public Headers buildHeaders() {
        return ((HeadersBuilder) head).build();
    }

    // ---------------------------------------------------------------- future

    /** Completes the future with the exception, unless it completed already. */
    public void setException(Exception exception) {
        FutureNode node = (FutureNode) head;
        if (FutureUtils.VALUE_UPDATER.compareAndSet(node, null, exception)) {
            FutureUtils.releaseWaiters(node);
        }
    }

    // ---------------------------------------------------------------- request callbacks

    /** Kind 18: loads the profile for the edit form. */
    @Override
    public void run() {
        if (kind == 18) {
            ApiClient.get((Context) target).getProfile().enqueue(this);
        }
    }

    @Override
    public void onResponse(PendingRequest call, Response response) {
        JsonObjectWrapper body = ToastUtils.readBody(response);
        switch (kind) {
            case 8:
                showNextPromoDate(body);
                return;
            case 18:
                showProfile(body);
                return;
            case 28:
                loggedIn(body, null);
                return;
            default:
        }
    }

    @Override
    public void onFailure(PendingRequest call, Throwable error) {
        if (kind == 18) {
            EditProfileActivity activity = (EditProfileActivity) target;
            if (!activity.isFinishing() && !activity.hasProfileData) {
                ToastUtils.showToast(activity, ToastUtils.describeError(error));
            }
        } else if (kind == 28) {
            loggedIn(null, error);
        }
    }

    /**
     * Kind 8: the dates that have promos. When the chosen day has none, its empty state names the
     * next promo day.
     */
    private void showNextPromoDate(JsonObjectWrapper body) {
        CalendarPromoActivity activity = (CalendarPromoActivity) target;
        JsonElement data = ToastUtils.getData(body);
        if (activity.isFinishing() || !(data instanceof JsonArray)) return;
        String today = activity.dateFormat.format(new Date());
        String next = null;
        for (JsonElement e : ((JsonArray) data).elements) {
            String day = e.getAsString();
            if (day.compareTo(today) > 0 && (next == null || day.compareTo(next) < 0)) next = day;
        }
        if (next == null || activity.emptyLayout.getVisibility() != View.VISIBLE || !activity.promoItems.isEmpty()) return;
        try {
            Date date = activity.dateFormat.parse(next);
            String label = new SimpleDateFormat("EEEE, dd MMMM yyyy", new Locale("id", "ID")).format(date);
            activity.emptyDescText.setText("Promo berikutnya mulai " + label + ".");
        } catch (java.text.ParseException ignored) {
            // a date the server wrote otherwise is left out
        }
    }

    /** Kind 18: the server's profile fills the form and enables it. */
    private void showProfile(JsonObjectWrapper body) {
        EditProfileActivity activity = (EditProfileActivity) target;
        JsonElement data = ToastUtils.getData(body);
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (!ToastUtils.isSuccess(body) || !(data instanceof JsonObjectWrapper)) {
            if (!activity.hasProfileData) ToastUtils.showToast(activity, ToastUtils.errorMessage(body));
            return;
        }
        JsonObjectWrapper profile = data.getAsJsonObject();
        ActivityUtils.init(activity);
        ActivityUtils.store(profile);
        activity.applyProfile(profile);
        ExecutorHolder.loadInto(activity.avatarPhoto, profile);
        String name = CacheUtils.getString(profile, "cu_name");
        if (!name.isEmpty()) {
            activity.previewName.setText(name);
            activity.updateAvatarInitials(name, false);
        }
        activity.previewPhone.setText(CacheUtils.formatPhone(CacheUtils.getString(profile, "hp")));
        activity.hasProfileData = true;
        activity.setFormEnabled(true);
        activity.updateSaveButton();
    }

    /** Kind 28: a token opens the session and the home screen; otherwise the PIN is refused. */
    private void loggedIn(JsonObjectWrapper body, Throwable error) {
        LoginPinActivity activity = (LoginPinActivity) target;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.pinPad.stopAnimations();
        String token = CacheUtils.getString(body, "token").trim();
        if (error != null || !ToastUtils.isSuccess(body) || token.isEmpty()) {
            LoginPinActivity.showPinError(activity, error != null ? ToastUtils.describeError(error) : ToastUtils.rawMessage(body));
            return;
        }
        SharedPreferences.Editor session = activity.getSharedPreferences("bpoin_session", Context.MODE_PRIVATE).edit()
                .putString("token", token)
                .putString("phone", activity.phone)
                .putString("login_phone", activity.phone);
        JsonElement data = ToastUtils.getData(body);
        if (data instanceof JsonObjectWrapper) {
            String name = CacheUtils.getString(data.getAsJsonObject(), "cu_name");
            if (!name.isEmpty()) session.putString("fullname", name);
        }
        session.apply();
        ActivityUtils.init(activity);
        if (data instanceof JsonObjectWrapper) ActivityUtils.saveProfile(data.getAsJsonObject());
        CacheUtils.showStatus(activity.statusText, "PIN benar", activity.getColor(R.color.green_primary));
        activity.pinPad.animateSuccess(activity.findViewById(R.id.pinHeroContent), () -> {
            if (activity.isFinishing()) return;
            activity.skipExitAnimation = true;
            activity.startActivity(new Intent(activity, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.finish();
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
    }
}
