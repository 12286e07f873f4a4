package unnamed;

import com.customer.basmalah.SimpleListActivity;

import java.util.Map;

/**
 * SimpleListActivity (kind 8): the location permission answer of store mode. Granted loads the
 * stores; denied says why the list stays empty.
 */
public final class PermissionCallback implements ValueCallback {
    public final SimpleListActivity activity;

    public PermissionCallback(int kind, SimpleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Object result) {
        // Any single TRUE entry counts as granted. A result that is not a Map counts as denied.
        boolean granted = result instanceof Map && ((Map<?, ?>) result).containsValue(Boolean.TRUE);
        if (granted) {
            activity.loadData();
        } else {
            // The list stays empty here, and this message tells the user why.
            ToastUtils.show(activity, "Izin lokasi dibutuhkan untuk menampilkan toko terdekat.");
        }
    }
}
