package unnamed;

import android.view.View;

import com.customer.basmalah.CalendarPromoActivity;

import java.util.ArrayList;

/**
 * Kind 6: the promos-for-date reply of CalendarPromoActivity. The data may be a list of promos or
 * an object holding them under slide / nonslide / data; an empty result shows the empty state.
 */
public final class PromoDateCallback implements Callback {
    public final CalendarPromoActivity activity;

    public PromoDateCallback(int kind, CalendarPromoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(PendingRequest call, Response response) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        JsonObjectWrapper body = ToastUtils.readBody(response);
        if (!ToastUtils.isSuccess(body)) {
            CalendarPromoActivity.showEmptyState(activity, "Promo belum dapat dimuat", ToastUtils.errorMessage(body));
            return;
        }
        ArrayList<JsonObjectWrapper> promos = new ArrayList<>();
        collect(ToastUtils.extractData(body), promos);
        if (promos.isEmpty()) {
            CalendarPromoActivity.showEmptyState(activity, "Tidak ada promo", "Belum ada promo untuk tanggal yang dipilih.");
            return;
        }
        activity.promoItems.clear();
        activity.promoItems.addAll(promos);
        activity.promoAdapter.notifyItemsChanged();
        activity.emptyLayout.setVisibility(View.GONE);
        activity.promoRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(PendingRequest call, Throwable error) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            CalendarPromoActivity.showEmptyState(activity, "Promo belum dapat dimuat", "Periksa koneksi internet lalu pilih tanggal lagi.");
        }
    }

    private static void collect(JsonElement data, ArrayList<JsonObjectWrapper> out) {
        if (data instanceof JsonArray) {
            for (Object o : data.getAsJsonArray().elements) {
                if (o instanceof JsonObjectWrapper) {
                    out.add((JsonObjectWrapper) o);
                }
            }
        } else if (data instanceof JsonObjectWrapper) {
            JsonObjectWrapper object = data.getAsJsonObject();
            boolean wrapped = false;
            for (String key : new String[]{"slide", "nonslide", "data", "promos"}) {
                if (object.get(key) instanceof JsonArray) {
                    wrapped = true;
                    collect(object.get(key), out);
                }
            }
            if (!wrapped && object.members.size() != 0) {
                out.add(object);
            }
        }
    }
}
