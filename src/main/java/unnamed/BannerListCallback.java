/*
 * Handles the banner reply for HomeFragment's promo pager: a successful non-empty list is shown,
 * while an error reply, an empty list or a failed request falls back to the default cards only
 * when no banners are showing yet.
 */
package unnamed;

import java.util.List;

/**
 * Active banner list for the home pager; with no banner or no reply the default cards show.
 */
public final class BannerListCallback implements Callback {
    public final HomeFragment fragment;

    public BannerListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(PendingRequest call, Response response) {
        // A reply arriving after the fragment was detached or its pager released is dropped.
        if (!fragment.isAdded() || fragment.promoPager == null) return;
        JsonObjectWrapper body = ToastUtils.readBody(response);
        List<JsonObjectWrapper> banners = ToastUtils.isSuccess(body)
                ? HomeFragment.extractBannerItems(ToastUtils.extractData(body)) : null;
        if (banners == null || banners.isEmpty()) {
            // A non-zero bannerCount keeps the banners already shown instead of replacing them
            // with defaults.
            if (fragment.bannerCount == 0) HomeFragment.showDefaultBanners(fragment);
            return;
        }
        // The list's text is a snapshot, so an identical reply on a later refresh does not rebind
        // the pager.
        String snapshot = banners.toString();
        if (!snapshot.equals(fragment.lastBannersState)) {
            fragment.lastBannersState = snapshot;
            fragment.showBanners(banners);
        }
    }

    @Override
    public final void onFailure(PendingRequest call, Throwable error) {
        if (fragment.isAdded() && fragment.promoPager != null && fragment.bannerCount == 0) {
            HomeFragment.showDefaultBanners(fragment);
        }
    }
}
