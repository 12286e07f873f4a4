/*
 * Shows nearby stores on a map and in a bottom-sheet list. checkLocationAndLoad handles
 * permission: it asks once through locationPermissionLauncher, later shows an explanation with an
 * action button, and with permission checks GPS through gpsLauncher. loadNearbyStores requests the
 * stores around a given Location and enqueues a MapCallbackHolder for the reply. onViewCreated
 * binds every view field, so it must run before the display methods. focusStore reads the stores
 * and markers lists by the same index, and the lifecycle callbacks are forwarded to the MapView
 * while one exists.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.customer.basmalah.R;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class StoreMapFragment extends BaseFragment {
  public static final LatLng DEFAULT_LOCATION = new LatLng(-7.70, 112.90);

  /**
   * Checked and cleared in onResume, where the flow restarts only if permission is now granted.
   */
  public boolean waitingForPermission = false;

  public final ArrayList<StoreMarker> markers = new ArrayList<>();

  public final ArrayList<PlaceInfo> stores = new ArrayList<>();

  public TextView subtitleView;

  public TextView storeCountView;

  public MapView mapView;

  public MapCallbackHolder googleMap;

  public ProgressBar progressBar;

  public View mapStateLayout;

  public TextView mapStateTitle;

  public TextView mapStateMessage;

  public MaterialButton mapStateAction;

  public RecyclerView storeList;

  public HostListAdapter storeAdapter;

  public BottomSheetBehavior sheetBehavior;

  public StoreMarker activeMarker;

  public final ResultLauncher locationPermissionLauncher;

  public final ResultLauncher gpsLauncher;

  public final void loadNearbyStores(Location location) {
    showLoading("Mencari SentosaMart terdekat…");
    // The query holds the location's latitude and longitude as Doubles. The call is enqueued, so
    // the reply arrives later through a MapCallbackHolder that keeps this fragment and the
    // location.
    HashMap map = new HashMap();
    map.put("lat", Double.valueOf(location.getLatitude()));
    map.put("lng", Double.valueOf(location.getLongitude()));
    ApiClient.get(requireContext())
        .getNearbyStores(map)
        .enqueue(
            new MapCallbackHolder(
                this,
                location,
                28));
  }

  // Finds the store objects in a response, also when wrapped in one of the usual container keys.
  public static List extractStoreList(JsonElement jsonElement) {
    // Null, JSON null and primitive input all give an empty list; null or non-object array
    // elements are skipped.
    ArrayList arrayList = new ArrayList();
    if (jsonElement == null) {
      return arrayList;
    }
    if (jsonElement instanceof JsonNull) {
      return arrayList;
    }
    if (jsonElement instanceof JsonArray) {
      Iterator<JsonElement> it = jsonElement.getAsJsonArray().elements.iterator();
      while (it.hasNext()) {
        JsonElement jsonElement2 = it.next();
        if (jsonElement2 != null && (jsonElement2 instanceof JsonObjectWrapper)) {
          arrayList.add(jsonElement2.getAsJsonObject());
        }
      }
      return arrayList;
    }
    if (jsonElement instanceof JsonObjectWrapper) {
      JsonObjectWrapper jsonObject = jsonElement.getAsJsonObject();
      // Keys are tried in this order, and the first key whose value yields a non-empty store list
      // wins. For example, data: [] with items: [one object] yields that single object. The
      // recursion also unwraps nested wrappers.
      for (String key : new String[] {"data", "list", "result", "items", "rows"}) {
        if (jsonObject.members.containsKey(key)) {
          List stores = extractStoreList(jsonObject.get(key));
          if (!stores.isEmpty()) {
            return stores;
          }
        }
      }
      // No key held stores, so the object itself is taken as one store.
      arrayList.add(jsonElement.getAsJsonObject());
    }
    return arrayList;
  }

  /**
   * Padding is 40% of each span but at least 0.0015 degrees. Latitudes 1.00 and 1.01 give a box
   * from 0.996 to 1.014, and two equal points still get a box 0.003 degrees wide.
   */
  public static LatLngBounds boundsOf(LatLng a, LatLng b) {
    double maxLat = Math.max(a.latitude, b.latitude);
    double minLat = Math.min(a.latitude, b.latitude);
    double maxLng = Math.max(a.longitude, b.longitude);
    double minLng = Math.min(a.longitude, b.longitude);
    double latPad = Math.max((maxLat - minLat) * 0.4d, 0.0015d);
    double lngPad = Math.max((maxLng - minLng) * 0.4d, 0.0015d);
    return new LatLngBounds(
        new LatLng(minLat - latPad, minLng - lngPad), new LatLng(maxLat + latPad, maxLng + lngPad));
  }

  @Override
  public final void onDestroyView() {
    // The map is destroyed and all map references dropped, so later focusStore calls see a null
    // googleMap and do nothing.
    MapView mapView = this.mapView;
    if (mapView != null) {
      mapView.onDestroy();
    }
    this.mapView = null;
    this.googleMap = null;
    this.activeMarker = null;
    this.sheetBehavior = null;
    this.markers.clear();
    // The fragment framework checks this flag after each lifecycle callback and throws if it is
    // still false.
    this.mCalled = true;
  }

  @Override
  public final void onLowMemory() {
    this.mCalled = true;
    MapView mapView = this.mapView;
    if (mapView != null) {
      mapView.onLowMemory();
    }
  }

  @Override
  public final void onPause() {
    MapView mapView = this.mapView;
    if (mapView != null) {
      mapView.onPause();
    }
    this.mCalled = true;
  }

  @Override
  public final void onResume() {
    this.mCalled = true;
    MapView mapView = this.mapView;
    if (mapView != null) {
      MapLifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
      lifecycleHelper.getClass();
      lifecycleHelper.runWithDelegate(null, new LifecycleCallback(lifecycleHelper, 1));
    }
    if (this.waitingForPermission) {
      this.waitingForPermission = false;
      if (LocationPermissions.hasPermission(requireContext())) {
        checkLocationAndLoad();
      }
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle bundle) {
    // Saved only while a MapView exists, in its own bundle under map_view_state, the key that
    // onViewCreated reads back.
    if (this.mapView != null) {
      Bundle mapState = new Bundle();
      MapLifecycleHelper lifecycleHelper = this.mapView.lifecycleHelper;
      MapLifecycleHelper.ViewDelegate mapHolder = lifecycleHelper.delegate;
      // With a live delegate the state is fetched across the binder: the request carries a bundle,
      // and the reply starts with an int that is nonzero only when a bundle follows.
      if (mapHolder != null) {
        try {
          Bundle remoteState = new Bundle();
          MapCameraUtils.copyBundle(mapState, remoteState);
          BinderProxyBase remoteMapProxy = mapHolder.binder;
          Parcel data = remoteMapProxy.obtainParcel();
          BundleParcels.writeBundle(data, remoteState);
          Parcel reply = remoteMapProxy.transact(data, 7);
          if (reply.readInt() != 0) {
            remoteState.readFromParcel(reply);
          }
          reply.recycle();
          MapCameraUtils.copyBundle(remoteState, mapState);
        } catch (RemoteException e) {
          Completer.logError(e);
          return;
        }
      } else {
        // Without a delegate, the helper's savedState is copied instead, if it has one.
        Bundle savedState = (Bundle) lifecycleHelper.savedState;
        if (savedState != null) {
          mapState.putAll(savedState);
        }
      }
      bundle.putBundle("map_view_state", mapState);
    }
  }

  @Override
  public final void onStart() {
    this.mCalled = true;
    MapView mapView = this.mapView;
    if (mapView != null) {
      MapLifecycleHelper lifecycleHelper = mapView.lifecycleHelper;
      lifecycleHelper.getClass();
      lifecycleHelper.runWithDelegate(null, new LifecycleCallback(lifecycleHelper, 0));
    }
  }

  @Override
  public final void onStop() {
    MapView mapView = this.mapView;
    if (mapView != null) {
      mapView.onStop();
    }
    this.mCalled = true;
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    this.subtitleView = (TextView) view.findViewById(R.id.txtMapSubtitle);
    this.storeCountView = (TextView) view.findViewById(R.id.txtStoreCount);
    this.progressBar = (ProgressBar) view.findViewById(R.id.progressStores);
    this.mapStateLayout = view.findViewById(R.id.layoutMapState);
    this.mapStateTitle = (TextView) view.findViewById(R.id.txtMapStateTitle);
    this.mapStateMessage = (TextView) view.findViewById(R.id.txtMapStateMessage);
    this.mapStateAction = (MaterialButton) view.findViewById(R.id.btnMapStateAction);
    this.storeList = (RecyclerView) view.findViewById(R.id.rvStores);
    View header = view.findViewById(R.id.mapHeader);
    int paddingTop = header.getPaddingTop();
    // The insets listener is given the header's top padding as read before any insets are applied.
    ViewCompatHelper.setOnApplyWindowInsetsListener(
        view,
        new PaddingListener(
            header,
            paddingTop,
            2));
    MapView mapView = (MapView) view.findViewById(R.id.mapView);
    this.mapView = mapView;
    // The map is created from the state saved under map_view_state, or from null when nothing was
    // saved.
    mapView.onCreate(bundle != null ? bundle.getBundle("map_view_state") : null);

    this.storeAdapter = new HostListAdapter(2, this);
    // Vertical orientation, not reversed.
    this.storeList.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
    this.storeList.setAdapter(this.storeAdapter);
    View sheet = view.findViewById(R.id.storeSheet);
    BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
    this.sheetBehavior = behavior;
    // The sheet starts half expanded, which is also the state showMapState restores it to from
    // collapsed.
    behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
    header.addOnLayoutChangeListener(new LayoutChangeHandler(1, this));
    view.findViewById(R.id.storeSheetHeader)
        .setOnClickListener(new StoreMapClickListener(this, 2));
    view.findViewById(R.id.btnMyLocation)
        .setOnClickListener(new StoreMapClickListener(this, 3));
    // The map object arrives asynchronously; until googleMap is set, focusStore does nothing.
    this.mapView.getMapAsync(new MapReadyListener(1, this));
  }

  // Zooms the map to the store at the given position and signals its marker.
  public final void focusStore(int index) {
    // Out-of-range indexes, stores without a location and a missing map are ignored. A missing
    // marker skips only the marker call, after the camera has already moved to zoom 17.
    if (this.googleMap != null && index >= 0) {
      ArrayList<PlaceInfo> stores = this.stores;
      if (index < stores.size()) {
        PlaceInfo placeInfo = stores.get(index);
        if (placeInfo.hasLocation()) {
          this.googleMap.animateCamera(
              MapCameraUtils.newLatLngZoom(
                  new LatLng(placeInfo.latitude, placeInfo.longitude), 17.0f));
          ArrayList<StoreMarker> markers = this.markers;
          StoreMarker marker;
          if (index < markers.size()) {
            marker = markers.get(index);
          } else {
            marker = null;
          }
          if (marker != null) {
            try {
              BinderProxyBase delegate = marker.delegate;
              delegate.transactNoReply(delegate.obtainParcel(), 11);
              return;
            } catch (RemoteException e) {
              Completer.logError(e);
              return;
            }
          }
        }
      }
    }
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    return layoutInflater.inflate(R.layout.fragment_map, viewGroup, false);
  }

  public final void showLoading(String subtitle) {
    // The list is hidden only when there are no stores yet, so old results stay visible during a
    // reload.
    this.mapStateLayout.setVisibility(View.GONE);
    this.progressBar.setVisibility(View.VISIBLE);

    List list = this.stores;
    if (list.isEmpty()) {
      this.storeList.setVisibility(View.GONE);
    }
    this.subtitleView.setText(subtitle);
  }

  public final void showMapState(
      String title, String message, String actionLabel, View.OnClickListener onClickListener) {
    // Replaces the loading view and the list with a title, a message and one action; the store
    // count is hidden and the subtitle is reset as well.
    this.progressBar.setVisibility(View.GONE);

    this.storeList.setVisibility(View.GONE);

    this.storeCountView.setVisibility(View.GONE);
    this.mapStateLayout.setVisibility(View.VISIBLE);
    this.mapStateTitle.setText(title);
    this.mapStateMessage.setText(message);

    this.mapStateAction.setText(actionLabel);
    this.mapStateAction.setOnClickListener(onClickListener);
    this.subtitleView.setText("Temukan SentosaMart di sekitar Anda");
    BottomSheetBehavior bottomSheetBehavior = this.sheetBehavior;
    // A sheet in any state other than collapsed is left as it is.
    if (bottomSheetBehavior != null && bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
      this.sheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
    }
  }

  /**
   * Below 1000 the rounded metre count is returned, so 850.4 gives 850 m and 999.6 gives 1000 m.
   * From 1000 up, kilometres are formatted for the Indonesian locale with a comma as the decimal
   * mark. Values under 10000 get one decimal (2345 gives 2,3 km), and values from 10000 up get
   * none (12600 gives 13 km).
   */
  public static String formatDistance(float f) {
    if (f < 1000.0f) {
      return Math.round(f) + " m";
    }
    NumberFormat numberFormat = NumberFormat.getNumberInstance(new Locale("id", "ID"));
    numberFormat.setMaximumFractionDigits(f < 10_000.0f ? 1 : 0);
    StringBuilder sb = new StringBuilder();
    sb.append(numberFormat.format(f / 1000.0f));
    sb.append(" km");
    return sb.toString();
  }

  public final void checkLocationAndLoad() {
    // The system prompt is shown at most once: the asked flag is stored before launching, so each
    // later call without permission shows the explanation state instead.
    if (!LocationPermissions.hasPermission(requireContext())) {
      if (!requireContext()
          .getApplicationContext()
          .getSharedPreferences("bpoin_location", Context.MODE_PRIVATE)
          .getBoolean("permission_asked", false)) {
        requireContext()
            .getApplicationContext()
            .getSharedPreferences("bpoin_location", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("permission_asked", true)
            .apply();
        this.locationPermissionLauncher.launch(LocationPermissions.PERMISSIONS);
        return;
      } else {
        showMapState(
            "Izin lokasi dibutuhkan",
            "Izinkan akses lokasi agar kami bisa menampilkan SentosaMart terdekat dari Anda.",
            "Izinkan Lokasi",
            new StoreMapClickListener(this, 0));
      }
    } else {
      // With permission, the loading view stays up while GPS is checked, and the outcome goes to a
      // LaunchCallback bound to this fragment.
      showLoading("Memeriksa GPS…");
      LocationPermissions.checkGpsEnabled(
          requireActivity(),
          this.gpsLauncher,
          new LaunchCallback(this, 3));
    }
  }

  /**
   * Launchers are registered in the constructor because the Activity Result API requires
   * registration before the fragment is created. Each launcher pairs a ResultContract with a
   * LaunchCallback bound to this fragment.
   */
  public StoreMapFragment() {
    ResultContract contract = new ResultContract(1);
    LaunchCallback locationPermissionLauncherInstance = new LaunchCallback(this, 0);
    this.locationPermissionLauncher =
        registerForActivityResult(locationPermissionLauncherInstance, contract);

    ResultContract contract2 = new ResultContract(3);
    LaunchCallback gpsLauncherInstance = new LaunchCallback(this, 2);
    this.gpsLauncher = registerForActivityResult(gpsLauncherInstance, contract2);
  }
}
