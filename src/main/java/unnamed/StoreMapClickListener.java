/*
 * Routes StoreMapFragment's clicks by the kind fixed at construction, reading and changing the
 * fragment's waitingForPermission, sheetBehavior and googleMap. Kind 1, and any kind without its
 * own case, falls back to checkLocationAndLoad, which is also the fallback when recentring has no
 * fix or no map.
 */
package unnamed;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * StoreMapFragment clicks: 0 opens the app's settings to grant location (the fragment retries when
 * it resumes), 1 retries the location check, 2 toggles the store sheet between half and full, 3
 * moves the camera to the user.
 */
public final class StoreMapClickListener implements View.OnClickListener {
    public final StoreMapFragment fragment;
    public final int kind;

    public StoreMapClickListener(StoreMapFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The flag is set before leaving for the system settings screen, so the fragment
                // can tell on return that the user went to grant location.
                fragment.waitingForPermission = true;
                fragment.requireActivity().startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", fragment.requireContext().getPackageName(), null)));
                return;
            case 2: {
                BottomSheetBehavior sheet = fragment.sheetBehavior;
                if (sheet != null) {
                    // Only EXPANDED drops to half-expanded; every other state, collapsed included,
                    // goes to fully expanded.
                    sheet.setState(sheet.state == BottomSheetBehavior.STATE_EXPANDED
                            ? BottomSheetBehavior.STATE_HALF_EXPANDED : BottomSheetBehavior.STATE_EXPANDED);
                }
                return;
            }
            case 3: {
                // Without the permission no location is read, so it takes the same fallback as
                // having no fix or no map yet.
                Location location = LocationPermissions.hasPermission(fragment.requireContext())
                        ? LocationUtils.lastKnownLocation(fragment.requireContext()) : null;
                if (location != null && fragment.googleMap != null) {
                    // Zoom 15 frames the nearby streets around the user.
                    fragment.googleMap.animateCamera(MapCameraUtils.newLatLngZoom(
                            new LatLng(location.getLatitude(), location.getLongitude()), 15.0f));
                } else {
                    fragment.checkLocationAndLoad();
                }
                return;
            }
            // Reached by kind 1 and by any kind without its own case.
            default:
                fragment.checkLocationAndLoad();
                return;
        }
    }
}
