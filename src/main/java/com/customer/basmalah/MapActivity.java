/*
 * Hosts a StoreMapFragment in the map container, drawing under a transparent status bar.
 */
package com.customer.basmalah;

import android.graphics.Color;
import android.os.Bundle;

import unnamed.AppUtils;
import unnamed.DispatchHost;
import unnamed.FragmentBatch;
import unnamed.FragmentRegistry;
import unnamed.StoreMapFragment;

public class MapActivity extends DispatchHost {
    @Override
    public final void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        AppUtils.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_map);

        // The fragment is added only when there is no saved state; otherwise this step is skipped.
        if (instanceState == null) {
            FragmentRegistry fm = getFragmentRegistry();
            FragmentBatch ft = new FragmentBatch(fm);
            ft.add(R.id.mapContainer, new StoreMapFragment(), null, 2);
            ft.commitInternal(false, true);
        }
    }
}
