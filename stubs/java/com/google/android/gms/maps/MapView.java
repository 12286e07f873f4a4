// Stand-in for maps MapView: a plain map area (a FrameLayout with a light grid) whose markers are
// child views (icon and label) placed by latitude/longitude under a Web Mercator camera. Its map,
// view and marker delegates are in-process binders; no map service or tile server is reached.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

import unnamed.BinderProxyBase;
import unnamed.BinderWrappers;
import unnamed.CameraUpdateHandle;
import unnamed.MapCallbackHolder;
import unnamed.MapDelegateProxy;
import unnamed.MapLifecycleHelper;
import unnamed.MarkerDelegateProxy;
import unnamed.MarkerSpec;
import unnamed.OnMapReadyCallback;
import unnamed.StoreMarker;

/**
 * Draws markers as ordinary child views laid over the map: an icon with its title always shown
 * beneath it. The camera is kept as a center and zoom in this view, and every camera change
 * re-places all markers at once.
 */
public class MapView extends FrameLayout {
    private static final double TILE = 256.0;

    // The lifecycle helper (DeferredLifecycleHelper) that holds the view delegate.
    public final MapLifecycleHelper lifecycleHelper = new MapLifecycleHelper(this);

    private final ArrayList<MarkerView> markers = new ArrayList<>();
    private final Paint gridPaint = new Paint();
    private MapDelegateProxy mapDelegate;
    private double centerLat = -2.5;
    private double centerLng = 118.0;
    private float zoom = 4f;
    private CameraUpdateHandle pendingFit;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE4));
        gridPaint.setColor(Color.rgb(0xD4, 0xDD, 0xCF));
        gridPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    /** Makes the view delegate and restores the camera saved by onSaveInstanceState. */
    public void onCreate(Bundle savedState) {
        lifecycleHelper.onCreate(savedState);
        if (savedState != null && savedState.containsKey("camera_zoom")) {
            centerLat = savedState.getDouble("camera_lat");
            centerLng = savedState.getDouble("camera_lng");
            zoom = savedState.getFloat("camera_zoom");
        }
    }

    /** The callback gets the map on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (mapDelegate == null) mapDelegate = new MapDelegateProxy(new MapService(), this);
        MapDelegateProxy delegate = mapDelegate;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(new MapCallbackHolder(delegate)));
    }

    public void onDestroy() {
        for (MarkerView marker : new ArrayList<>(markers)) marker.remove();
        lifecycleHelper.onDestroy();
    }

    /** The plain map holds no caches to drop. */
    public void onLowMemory() {
    }

    /**
     * Pausing and stopping only lower the helper's state here; the maps SDK also passes them on to
     * the map's view delegate.
     */
    public void onPause() {
        lifecycleHelper.state = Math.min(lifecycleHelper.state, MapLifecycleHelper.STARTED);
    }

    public void onStop() {
        lifecycleHelper.state = Math.min(lifecycleHelper.state, MapLifecycleHelper.CREATED);
    }

    public StoreMarker addMarker(MarkerSpec spec) {
        MarkerView marker = new MarkerView(spec);
        markers.add(marker);
        addView(marker.view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        marker.view.setTranslationZ(spec.zIndex);
        place(marker);
        return new StoreMarker(new MarkerDelegateProxy(marker.service));
    }

    /** The camera as saved state. */
    public Bundle saveCamera() {
        Bundle state = new Bundle();
        state.putDouble("camera_lat", centerLat);
        state.putDouble("camera_lng", centerLng);
        state.putFloat("camera_zoom", zoom);
        return state;
    }

    private void moveCamera(CameraUpdateHandle update) {
        if (update.bounds != null) {
            // A bounds fit on a map not yet laid out is kept and applied on the next layout, where
            // the maps SDK throws IllegalStateException because the map size is 0.
            if (getWidth() == 0 || getHeight() == 0) {
                pendingFit = update;
                return;
            }
            LatLngBounds bounds = update.bounds;
            double west = worldX(bounds.southwest.longitude, 0), east = worldX(bounds.northeast.longitude, 0);
            double north = worldY(bounds.northeast.latitude, 0), south = worldY(bounds.southwest.latitude, 0);
            double spanX = Math.max(east - west, 1e-9), spanY = Math.max(south - north, 1e-9);
            double fitX = Math.max(1, getWidth() - 2 * update.padding) / spanX;
            double fitY = Math.max(1, getHeight() - 2 * update.padding) / spanY;
            // The fitted zoom is clamped to 2..21 here, whatever the map type's own zoom limits
            // are.
            zoom = (float) Math.max(2, Math.min(21, Math.log(Math.min(fitX, fitY)) / Math.log(2)));
            centerLng = (bounds.southwest.longitude + bounds.northeast.longitude) / 2;
            centerLat = latitudeAt((north + south) / 2, 0);
        } else if (update.target != null) {
            centerLat = update.target.latitude;
            centerLng = update.target.longitude;
            if (!Float.isNaN(update.zoom)) zoom = update.zoom;
        }
        for (MarkerView marker : markers) place(marker);
        invalidate();
    }

    private static double worldX(double lng, float zoom) {
        return (lng + 180.0) / 360.0 * TILE * Math.pow(2, zoom);
    }

    private static double worldY(double lat, float zoom) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE * Math.pow(2, zoom);
    }

    private static double latitudeAt(double y, float zoom) {
        double n = Math.PI - 2 * Math.PI * y / (TILE * Math.pow(2, zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    // Puts the marker's anchor point on its position.
    private void place(MarkerView marker) {
        View view = marker.view;
        if (getWidth() == 0 || view.getWidth() == 0) return;
        LatLng position = marker.spec.position;
        double x = worldX(position.longitude, zoom) - worldX(centerLng, zoom) + getWidth() / 2.0;
        double y = worldY(position.latitude, zoom) - worldY(centerLat, zoom) + getHeight() / 2.0;
        view.setX((float) (x - marker.spec.anchorU * view.getWidth()));
        view.setY((float) (y - marker.spec.anchorV * view.getHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingFit != null && getWidth() > 0) {
            CameraUpdateHandle fit = pendingFit;
            pendingFit = null;
            moveCamera(fit);
        }
        for (MarkerView marker : markers) place(marker);
    }

    // A grid of map tiles, so the plain area still shows the camera moving.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float offsetX = (float) ((getWidth() / 2.0 - worldX(centerLng, zoom)) % TILE);
        float offsetY = (float) ((getHeight() / 2.0 - worldY(centerLat, zoom)) % TILE);
        for (float x = offsetX; x < getWidth(); x += TILE) canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        for (float y = offsetY; y < getHeight(); y += TILE) canvas.drawLine(0, y, getWidth(), y, gridPaint);
    }

    /** IGoogleMapDelegate: 4 moveCamera, 5 animateCamera (applied at once), on the caller's thread. */
    private final class MapService extends BinderProxyBase.LocalService {
        MapService() {
            super("com.google.android.gms.maps.internal.IGoogleMapDelegate");
        }

        @Override
        protected void handle(int code, Parcel data, Parcel reply) {
            // Every map call other than moving or animating the camera throws here, where the maps
            // SDK delegate serves many more.
            if (code != 4 && code != 5) throw new IllegalArgumentException("Unknown map call " + code);
            CameraUpdateHandle update = BinderWrappers.asCameraUpdate(data.readStrongBinder());
            moveCamera(update);
        }
    }

    /** One marker: its view (icon over label) and its IMarkerDelegate (1 remove, 11 info window). */
    private final class MarkerView {
        final MarkerSpec spec;
        final LinearLayout view;
        final TextView label;
        final BinderProxyBase.LocalService service;

        MarkerView(MarkerSpec spec) {
            this.spec = spec;
            Context context = getContext();
            float density = context.getResources().getDisplayMetrics().density;
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
                if (r - l != or - ol || b - t != ob - ot) place(this);
            });
            ImageView icon = new ImageView(context);
            if (spec.icon != null) {
                icon.setImageDrawable(spec.icon);
            } else {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(Color.rgb(0x0B, 0x7A, 0x42));
                dot.setStroke(Math.round(2 * density), Color.WHITE);
                dot.setSize(Math.round(16 * density), Math.round(16 * density));
                icon.setImageDrawable(dot);
            }
            view.addView(icon);
            label = new TextView(context);
            label.setText(spec.title);
            label.setTextSize(11);
            label.setTextColor(Color.rgb(0x22, 0x22, 0x22));
            // The title shows as a label under the icon from the start, where a maps marker shows
            // its title only in an info window.
            label.setVisibility(spec.title == null ? GONE : VISIBLE);
            view.addView(label);
            service = new BinderProxyBase.LocalService("com.google.android.gms.maps.model.internal.IMarkerDelegate") {
                @Override
                protected void handle(int code, Parcel data, Parcel reply) {
                    if (code == 1) {
                        remove();
                    } else if (code == 11) {
                        showInfoWindow();
                    }
                }
            };
        }

        /**
         * Opening the info window here only bolds this marker's label and brings it to the front,
         * where maps shows a popup bubble and closes any other one.
         */
        void showInfoWindow() {
            for (MarkerView other : markers) other.label.setTypeface(null, Typeface.NORMAL);
            label.setTypeface(null, Typeface.BOLD);
            label.setVisibility(spec.title == null ? GONE : VISIBLE);
            view.bringToFront();
        }

        void remove() {
            markers.remove(this);
            removeView(view);
        }
    }
}
