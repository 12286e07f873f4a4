package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.customer.basmalah.R;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Two things under one name. MapHolder(owner) is the view-model provider of a screen: get(type)
 * gives the instance kept across the screen's recreation. With a kind it is a request callback:
 * 12 the home location info (place name, nearest store on the map), 20 a success/error pair that
 * gets the reply envelope or the message to show.
 */
public final class MapHolder implements Callback {
    /** Retained instances by screen class and type, with the screen that made them. */
    private static final HashMap<String, Object[]> retained = new HashMap<>();

    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public MapHolder(Object owner) {
        // Kind 0 takes the success/error pair path when used as a callback.
        this(owner, null, null, 0, false);
    }

    /**
     * The boolean is never read.
     */
    public MapHolder(Object owner, Object first, Object second, int kind, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    /**
     * The owner's instance of type: the one made before a configuration change, else a new one
     * (the old owner finished for good).
     */
    public Object get(Class<?> type) {
        Activity activity = (Activity) owner;
        // There is one slot per screen class and type, so two live screens of the same class share
        // it.
        String key = activity.getClass().getName() + ":" + type.getName();
        Object[] entry = retained.get(key);
        if (entry != null) {
            // The weak reference keeps the map from holding a destroyed activity alive. A cleared
            // reference reads as null.
            Activity previous = (Activity) ((WeakReference<?>) entry[1]).get();
            // The instance is reused when the same activity asks again or the old one is being
            // recreated. A finished or collected owner gets a new one.
            boolean recreated = previous == activity
                    || (previous != null && previous.isChangingConfigurations());
            if (recreated) {
                // The entry is pointed at the new activity, so the next recreation is compared
                // against it.
                entry[1] = new WeakReference<>(activity);
                return entry[0];
            }
        }
        try {
            // type needs an accessible no-argument constructor; otherwise IllegalStateException is
            // thrown.
            Object instance = type.getDeclaredConstructor().newInstance();
            // This replaces any stale entry, dropping its instance.
            retained.put(key, new Object[]{instance, new WeakReference<>(activity)});
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create an instance of " + type, e);
        }
    }

    @Override
    public void onResponse(PendingRequest call, Response response) {
        JsonObjectWrapper body = ToastUtils.readBody(response);
        if (kind == 12) {
            showLocation(body);
            return;
        }
        // A non-2xx status or an unreadable body goes to the error side with the body's message.
        if (response.isSuccessful() && body != null) {
            ((ResponseListener) first).onResponse(body);
        } else {
            ((MessageListener) second).showMessage(ToastUtils.errorMessage(body));
        }
    }

    @Override
    public void onFailure(PendingRequest call, Throwable error) {
        // Kind 12 failures are silent, and the header and map keep what they had.
        if (kind == 12) return;
        // A cancelled call was dropped on purpose (the screen went away).
        if (call.isCanceled() || (error instanceof IOException && "Canceled".equals(error.getMessage()))) return;
        ((MessageListener) second).showMessage(ToastUtils.describeError(error));
    }

    /** Kind 12: the place name goes to the header, the nearest store onto the map with the user. */
    private void showLocation(JsonObjectWrapper body) {
        HomeFragment fragment = (HomeFragment) owner;
        JsonElement data = ToastUtils.getData(body);
        // isAdded is checked before requireContext, which throws once the fragment is detached.
        if (!ToastUtils.isSuccess(body) || !(data instanceof JsonObjectWrapper) || !fragment.isAdded()) return;
        JsonObjectWrapper info = data.getAsJsonObject();
        String name = CacheUtils.getString(info, "name").trim();
        Context context = fragment.requireContext();
        if (!name.isEmpty()) {
            // The trimmed name is kept even when the view is gone and the label cannot be updated.
            context.getApplicationContext().getSharedPreferences("bpoin_location", Context.MODE_PRIVATE)
                    .edit().putString("last_location_name", name).apply();
            View root = fragment.mView;
            TextView label = root == null ? null : root.findViewById(R.id.txtHomeLocation);
            if (label != null) label.setText(name);
        }
        JsonElement storeElement = info.get("nearest_store");
        MapCallbackHolder map = fragment.googleMap;
        // A store marker is added only when the reply has a store and the map is ready.
        if (!(storeElement instanceof JsonObjectWrapper) || map == null) return;
        JsonObjectWrapper store = storeElement.getAsJsonObject();
        try {
            // Malformed coordinates throw NumberFormatException, which is caught below before any
            // marker is added.
            LatLng storePos = new LatLng(Double.parseDouble(CacheUtils.getString(store, "latitude")),
                    Double.parseDouble(CacheUtils.getString(store, "longitude")));
            MarkerSpec spec = new MarkerSpec();
            spec.position = storePos;
            spec.title = CacheUtils.getString(store, "name");
            map.addMarker(spec);
            // A LatLng in second takes priority; otherwise first must be a Location.
            LatLng user = second instanceof LatLng ? (LatLng) second
                    : new LatLng(((Location) first).getLatitude(), ((Location) first).getLongitude());
            new DispatchRunnable(this, StoreMapFragment.boundsOf(user, storePos), 10).run();
        } catch (NumberFormatException e) {
            // a store without a position stays off the map
        }
    }
}
