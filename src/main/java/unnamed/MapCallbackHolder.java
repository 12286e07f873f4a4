/*
 * Works either as a thin map wrapper or as a request callback, chosen by which constructor made
 * it. In map mode, addMarker and the camera calls cast delegate to MapDelegateProxy and turn a
 * RemoteException into an IllegalStateException. In callback mode, onResponse reads the body and
 * onFailure passes a null body, so one handler per kind covers success, server error and transport
 * failure. Each handler checks that its screen is still alive or attached before touching its
 * views. The store handler also rebuilds the fragment's marker list so that entry i matches store
 * i, with the user's marker last.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.RemoteException;
import android.view.View;

import com.customer.basmalah.EditProfileActivity;
import com.customer.basmalah.ForgotPinActivity;
import com.customer.basmalah.OtpActivity;
import com.customer.basmalah.R;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Two things under one name. Made from a map delegate it is the GoogleMap (markers, camera).
 * Made with a kind it is a request callback: 14 the profile update, 19 the forgot-PIN code, 26
 * the home banners, 28 the nearby stores.
 */
public final class MapCallbackHolder implements Callback {
    /**
     * -1 in map mode; otherwise it picks the handler in onResponse and onFailure, and any kind
     * other than 14, 19, 26 or 28 does nothing.
     */
    public final int kind;
    /**
     * The MapDelegateProxy in map mode; otherwise the activity or fragment the reply goes to,
     * which the handler casts to the type its kind expects.
     */
    public final Object delegate;
    /**
     * Per-kind extra: the picked Bitmap (14), the phone text (19), a Context for the cache (26),
     * the user's Location (28); null in map mode.
     */
    public final Object second;

    /** The map of a MapView. */
    public MapCallbackHolder(MapDelegateProxy delegate) {
        // -1 matches no case, so both callback methods do nothing on a map holder.
        this.kind = -1;
        this.delegate = delegate;
        this.second = null;
    }

    /**
     * The owner must be of the type the kind's handler casts to, or that handler throws
     * ClassCastException when the reply comes.
     */
    public MapCallbackHolder(Object owner, Object value, int kind) {
        this.kind = kind;
        this.delegate = owner;
        this.second = value;
    }

    /**
     * The boolean is ignored; this is the same as the three-argument form.
     */
    public MapCallbackHolder(Object owner, Object value, int kind, boolean unused) {
        this(owner, value, kind);
    }

    // ---------------------------------------------------------------- the map

    public StoreMarker addMarker(MarkerSpec spec) {
        // Only valid in map mode; on a callback holder the cast throws ClassCastException.
        return ((MapDelegateProxy) delegate).addMarker(spec);
    }

    /**
     * update must be a CameraUpdateHandle, or the cast throws.
     */
    public void moveCamera(Object update) {
        try {
            ((MapDelegateProxy) delegate).moveCamera((CameraUpdateHandle) update);
        } catch (RemoteException e) {
            // Wrapped in an unchecked exception so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public void animateCamera(Object update) {
        try {
            ((MapDelegateProxy) delegate).animateCamera((CameraUpdateHandle) update);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- the callbacks

    @Override
    public void onResponse(PendingRequest call, Response response) {
        switch (kind) {
            case 14:
                // The error argument is null here; onFailure calls the same handler with a null
                // body instead.
                onProfileSaved(ToastUtils.readBody(response), null);
                return;
            case 19:
                onCodeSent(ToastUtils.readBody(response), null);
                return;
            case 26:
                onBanners(ToastUtils.readBody(response));
                return;
            case 28:
                onStores(ToastUtils.readBody(response), null);
                return;
            default:
        }
    }

    /**
     * Kind 26 gets no error object, because a failed call is treated like a reply without fresh
     * banners.
     */
    @Override
    public void onFailure(PendingRequest call, Throwable error) {
        switch (kind) {
            case 14:
                onProfileSaved(null, error);
                return;
            case 19:
                onCodeSent(null, error);
                return;
            case 26:
                onBanners(null);
                return;
            case 28:
                onStores(null, error);
                return;
            default:
        }
    }

    /** Kind 14: the saved profile is stored, the picked photo becomes the cached avatar. */
    private void onProfileSaved(JsonObjectWrapper body, Throwable error) {
        EditProfileActivity activity = (EditProfileActivity) delegate;
        // The reply can arrive after the screen closed; then nothing is touched.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // Saving state ends before either outcome, so the user can retry after an error.
        activity.setSaving(false);
        JsonElement data = ToastUtils.getData(body);
        // A transport error, a non-success reply or data that is not an object all count as
        // failure; the toast uses the exception's text if there is one, else the body's message.
        if (error != null || !ToastUtils.isSuccess(body) || !(data instanceof JsonObjectWrapper)) {
            ToastUtils.showToast(activity, error != null ? ToastUtils.describeError(error) : ToastUtils.errorMessage(body));
            return;
        }
        JsonObjectWrapper profile = data.getAsJsonObject();
        // ActivityUtils is given this activity before store writes the profile.
        ActivityUtils.init(activity);
        ActivityUtils.store(profile);
        String phone = CacheUtils.getString(profile, "hp");
        // An empty phone leaves the saved session numbers as they were; otherwise both keys get
        // the same value.
        if (!phone.isEmpty()) {
            activity.getSharedPreferences("bpoin_session", Context.MODE_PRIVATE).edit()
                    .putString("phone", phone).putString("login_phone", phone).apply();
        }
        Bitmap bitmap = (Bitmap) second;
        File avatar = ExecutorHolder.getAvatarFile(activity.getApplicationContext(), profile);
        // The photo is written only when one was picked and an avatar file could be found.
        if (bitmap != null && avatar != null) ExecutorHolder.saveBitmap(bitmap, avatar);
        // The counter goes up before listeners are notified, so they see the new value.
        ActivityUtils.changeCount++;
        ActivityUtils.notifyListeners();
        ToastUtils.showToast(activity, "Profil berhasil diperbarui");
        // The screen closes only on success; on failure it stays so the user can try again.
        activity.finish();
    }

    /** Kind 19: the code is on its way; the OTP screen takes over in reset mode. */
    private void onCodeSent(JsonObjectWrapper body, Throwable error) {
        ForgotPinActivity activity = (ForgotPinActivity) delegate;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.setSending(false);
        if (error != null || !ToastUtils.isSuccess(body)) {
            // Errors show on the phone field's layout rather than as a toast.
            activity.phoneLayout.setError(error != null ? ToastUtils.describeError(error) : ToastUtils.errorMessage(body));
            return;
        }
        // The uuid from the reply goes to the OTP screen along with the phone from second.
        String uuid = CacheUtils.getString(body, "uuid");
        activity.startActivity(new Intent(activity, OtpActivity.class)
                .putExtra("extra_mode", "reset")
                .putExtra("extra_phone", (String) second)
                .putExtra("extra_uuid", uuid));
        // The forgot-PIN screen is not finished, so back returns to it.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /** Kind 26: fresh banners replace the cached ones; none at all falls back to the promo list. */
    private void onBanners(JsonObjectWrapper body) {
        HomeFragment fragment = (HomeFragment) delegate;
        JsonElement data = ToastUtils.getData(body);
        // An empty array counts as not fresh, the same as a failed call.
        boolean fresh = ToastUtils.isSuccess(body) && data instanceof JsonArray && !((JsonArray) data).elements.isEmpty();
        // The cache is written before the attachment check, so even a detached fragment leaves the
        // newest banners for the next load.
        if (fresh) ResponseCache.write((Context) second, "banners", data);
        if (!fragment.isAdded() || fragment.promoPager == null) return;
        if (fresh) {
            String snapshot = data.toString();
            // Comparing the serialized JSON keeps an identical reply from rebuilding the pager.
            if (!snapshot.equals(fragment.lastBannersState)) {
                fragment.lastBannersState = snapshot;
                fragment.showBanners(HomeFragment.extractBannerItems(data));
            }
        } else if (fragment.lastBannersState == null) {
            // The fallback runs only when nothing was shown yet; a failed refresh keeps the
            // banners already on screen.
            HomeFragment.loadBanners(fragment);
        }
    }

    /** Kind 28: stores become list rows and markers, and the camera fits the user and the nearest. */
    private void onStores(JsonObjectWrapper body, Throwable error) {
        StoreMapFragment fragment = (StoreMapFragment) delegate;
        if (!fragment.isAdded() || fragment.mapView == null) return;
        Location location = (Location) second;
        // The progress bar hides for both outcomes.
        fragment.progressBar.setVisibility(View.GONE);
        if (error != null || !ToastUtils.isSuccess(body)) {
            fragment.showMapState("Toko belum dapat dimuat",
                    error != null ? ToastUtils.describeError(error) : ToastUtils.errorMessage(body),
                    "Coba lagi", new StoreMapClickListener(fragment, 1));
            return;
        }
        ArrayList<PlaceInfo> places = new ArrayList<>();
        for (Object o : StoreMapFragment.extractStoreList(ToastUtils.getData(body))) {
            JsonObjectWrapper store = (JsonObjectWrapper) o;
            // Blank or unparsable coordinates become NaN, and the store then gets no distance or
            // marker.
            double lat = parse(CacheUtils.getString(store, "latitude"));
            double lng = parse(CacheUtils.getString(store, "longitude"));
            // -1 marks an unknown distance.
            float distance = -1f;
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                float[] result = new float[1];
                // Straight-line distance in metres from the user to the store.
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), lat, lng, result);
                distance = result[0];
            }
            places.add(new PlaceInfo(CacheUtils.getString(store, "name"), CacheUtils.getString(store, "address"), lat, lng, distance));
        }
        // Unknown distances sort as Float.MAX_VALUE, so they come last: distances 1200, -1, 300
        // sort to 300, 1200, -1.
        places.sort((a, b) -> Float.compare(a.distance < 0 ? Float.MAX_VALUE : a.distance, b.distance < 0 ? Float.MAX_VALUE : b.distance));
        // Old markers go first and the list is cleared, so the new indices start at 0.
        removeMarkers(fragment.markers);
        fragment.stores.clear();
        fragment.stores.addAll(places);
        fragment.storeAdapter.notifyItemsChanged();
        // On an empty result the old markers are already gone, so the map shows none.
        if (places.isEmpty()) {
            fragment.showMapState("Belum ada toko di sekitar", "Belum ada SentosaMart di dekat lokasi Anda.",
                    "Coba lagi", new StoreMapClickListener(fragment, 1));
            return;
        }
        fragment.mapStateLayout.setVisibility(View.GONE);
        fragment.storeList.setVisibility(View.VISIBLE);
        fragment.storeCountView.setVisibility(View.VISIBLE);
        fragment.storeCountView.setText(places.size() + " toko");
        fragment.subtitleView.setText(places.size() + " SentosaMart terdekat dari Anda");
        MapCallbackHolder map = fragment.googleMap;
        // The list shows even when the map is not ready yet; then no markers are added.
        if (map == null) return;
        LatLng user = new LatLng(location.getLatitude(), location.getLongitude());
        PlaceInfo nearest = null;
        // Marker i belongs to store i (null for a store without a position); the user's is last.
        for (PlaceInfo place : places) {
            if (!place.hasLocation()) {
                fragment.markers.add(null);
                continue;
            }
            // The list is sorted, so the first store with a position is the nearest.
            if (nearest == null) nearest = place;
            MarkerSpec spec = new MarkerSpec();
            spec.position = new LatLng(place.latitude, place.longitude);
            spec.title = place.name;
            fragment.markers.add(map.addMarker(spec));
        }
        MarkerSpec me = new MarkerSpec();
        me.position = user;
        me.icon = IconFactory.fromResource(fragment.requireContext(), R.drawable.ic_marker_user);
        // Anchored near the icon's bottom, and drawn above the store markers, which set no zIndex.
        me.anchorV = 0.93f;
        me.zIndex = 10f;
        fragment.markers.add(map.addMarker(me));
        if (nearest != null) {
            // Runs at once to fit the camera to bounds holding the user and the nearest store;
            // with no located store the camera stays put.
            new DispatchRunnable(fragment, StoreMapFragment.boundsOf(user, new LatLng(nearest.latitude, nearest.longitude)), 14).run();
        }
    }

    private static void removeMarkers(List<StoreMarker> markers) {
        for (StoreMarker marker : markers) {
            // Stores without a position have a null entry and are skipped.
            if (marker == null) continue;
            try {
                // A RemoteException on one marker is swallowed so the loop still reaches the rest.
                marker.delegate.transactNoReply(marker.delegate.obtainParcel(), 1);
            } catch (RemoteException ignored) {
                // a marker already gone
            }
        }
        // Cleared after the loop, so the null entries go as well.
        markers.clear();
    }

    private static double parse(String text) {
        try {
            // The text is trimmed first: " -6.2 " gives -6.2, "" gives NaN, and "abc" gives NaN
            // through the catch.
            return text.trim().isEmpty() ? Double.NaN : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

}
