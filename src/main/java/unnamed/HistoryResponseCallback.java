package unnamed;

import android.content.Context;

/**
 * History reply: cached under its period key and shown, unless a newer request or another segment
 * took over meanwhile. A failure keeps what is on screen.
 */
public final class HistoryResponseCallback implements Callback {
    public final HistoryFragment fragment;
    public final Context appContext;
    public final String cacheKey;
    public final int requestId;
    public final String requestedType;
    public final boolean silent;

    public HistoryResponseCallback(HistoryFragment fragment, Context appContext, String cacheKey, int requestId,
                                   String requestedType, boolean silent) {
        this.fragment = fragment;
        this.appContext = appContext;
        this.cacheKey = cacheKey;
        this.requestId = requestId;
        this.requestedType = requestedType;
        this.silent = silent;
    }

    /** Only the newest request of the segment on screen counts, while the view exists. */
    public final boolean isCurrent() {
        return fragment.mView != null && requestId == fragment.requestCounter && requestedType.equals(fragment.type);
    }

    @Override
    public final void onResponse(PendingRequest call, Response response) {
        if (!isCurrent()) return;
        fragment.swipeRefresh.setRefreshing(false);
        fragment.setLoading(false);
        JsonObjectWrapper body = ToastUtils.readBody(response);
        if (!ToastUtils.isSuccess(body)) {
            showFailure(ToastUtils.errorMessage(body));
            return;
        }
        JsonElement data = ToastUtils.extractData(body);
        if (data == null) data = new JsonArray();
        CacheUtils.save(appContext, cacheKey, data);
        String json = data.toString();
        // The same rows as the cached ones on screen are not bound again.
        if (json.equals(fragment.cachedJson)) return;
        fragment.cachedJson = json;
        fragment.bindItems(requestedType, HistoryFragment.extractRecords(data));
    }

    @Override
    public final void onFailure(PendingRequest call, Throwable error) {
        if (!isCurrent()) return;
        fragment.swipeRefresh.setRefreshing(false);
        fragment.setLoading(false);
        showFailure(ToastUtils.describeError(error));
    }

    public final void showFailure(String message) {
        if (fragment.cachedJson == null) {
            fragment.firstSummaryValue.setText("—");
            fragment.secondSummaryValue.setText("—");
            fragment.showEmptyState("Riwayat belum dapat dimuat", message);
        } else if (!silent) {
            ToastUtils.showToast(fragment.requireContext(), message);
        }
    }
}
