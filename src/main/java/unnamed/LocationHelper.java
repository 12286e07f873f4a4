package unnamed;

import android.content.Context;
import android.location.Location;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Home location helpers: the last known fix and its place name from the API.
 */
public final class LocationHelper {

    /**
     * The result may be a saved fix without a time, or null.
     */
    public static Location getLastLocation(Context context) {
        return LocationUtils.lastKnownLocation(context);
    }

    /** Asks the API for the place at lat/lng; a name found goes to the callback. */
    public static void resolveLocationName(Context context, double lat, double lng, ValueCallback callback) {
        // A LinkedHashMap keeps lat ahead of lng in the request body.
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("lat", lat);
        body.put("lng", lng);
        ApiClient.get(context).fetchLocationInfo(body).enqueue(new Callback() {
            @Override
            public void onResponse(PendingRequest call, Response response) {
                JsonObjectWrapper reply = ToastUtils.readBody(response);
                JsonElement data = ToastUtils.getData(reply);
                // Only a success with an object under data counts. A blank name is not passed on,
                // so the callback may never run.
                if (ToastUtils.isSuccess(reply) && data instanceof JsonObjectWrapper) {
                    String name = CacheUtils.getString(data.getAsJsonObject(), "name").trim();
                    if (!name.isEmpty()) callback.onValue(name);
                }
            }

            @Override
            public void onFailure(PendingRequest call, Throwable error) {
                // the saved name stays
            }
        });
    }
}
