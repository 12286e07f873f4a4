/*
 * Shows one list screen whose content depends on the "mode" intent extra: it sets the title, then
 * loads promos, blog posts, notifications or nearby stores through the API client and hands the
 * response to a callback. Store mode needs location, so when fine location is not granted onCreate
 * asks for it through the launcher built at construction instead of loading; otherwise loadData
 * runs directly.
 */
package com.customer.basmalah;

import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ApiService;
import unnamed.DispatchHost;
import unnamed.JsonObjectWrapper;
import unnamed.PendingRequest;
import unnamed.PermissionCallback;
import unnamed.PermissionUtils;
import unnamed.ResultCallback;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ApiClient;
import unnamed.ToastUtils;

public class SimpleListActivity extends DispatchHost {

    public RecyclerView recyclerView;
    public String mode;
    /**
     * Created in the constructor so it exists before onCreate may launch it; the callback it was
     * built with handles the permission result.
     */
    public final ResultLauncher permissionLauncher;

    public SimpleListActivity() {
        ResultContract contract = new ResultContract(1);
        permissionLauncher = registerForResult(new PermissionCallback(8, this), contract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mode = getIntent().getStringExtra("mode");
        // A missing extra falls back to promo.
        if (this.mode == null) {
            this.mode = "promo";
        }
        ((TextView) findViewById(R.id.txtTitle))
                .setText("promo".equals(this.mode) ? "Promo"
                        : "blog".equals(this.mode) ? "Berita"
                                : "notification".equals(this.mode) ? "Notifikasi"
                                        : "store".equals(this.mode) ? "Toko Terdekat" : "Bpoin");
        // Only store mode waits on the permission request; every other mode loads immediately.
        if ("store".equals(this.mode)
                && PermissionUtils.check(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            this.permissionLauncher.launch(new String[] { "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION" });
        } else {
            loadData();
        }
    }

    public final void loadData() {
        Map<String, Object> params;
        PendingRequest<JsonObjectWrapper> pending;
        ApiService api = ApiClient.get(this);
        if ("promo".equals(this.mode)) {
            params = new LinkedHashMap<>();
            params.put("page", 1);
            params.put("limit", 50);
            // Locale.US keeps the yyyy-MM-dd digits in ASCII whatever the device locale is.
            params.put("currentDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            pending = api.getPromos(params);
        } else if ("blog".equals(this.mode)) {
            params = new LinkedHashMap<>();
            params.put("page", 1);
            params.put("limit", 50);
            params.put("search", "");
            pending = api.getBlogs(params);
        } else if ("notification".equals(this.mode)) {
            pending = api.getNotifications();
        } else {
            LocationManager locationManager = (LocationManager) getSystemService("location");
            Location lastKnownLocation = null;
            try {
                // Rechecks fine location, so without it the location stays null and the method
                // ends at the toast.
                if (PermissionUtils.check(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    // Prefers the GPS provider's last fix and falls back to the network
                    // provider's.
                    lastKnownLocation = locationManager.getLastKnownLocation("gps");
                    if (lastKnownLocation == null) {
                        lastKnownLocation = locationManager.getLastKnownLocation("network");
                    }
                }
            } catch (Exception e) {
            }
            // Returns before building params, so no request is sent.
            if (lastKnownLocation == null) {
                ToastUtils.show(this, "Lokasi belum tersedia. Aktifkan GPS lalu coba lagi.");
                return;
            }
            params = new LinkedHashMap<>();
            params.put("lat", Double.valueOf(lastKnownLocation.getLatitude()));
            params.put("lng", Double.valueOf(lastKnownLocation.getLongitude()));
            params.put("radius", 10000);
            pending = api.getNearbyStores(params);
        }
        // All four branches share one callback, which receives whichever response was requested.
        pending.enqueue(new ResultCallback(10, this));
    }
}
