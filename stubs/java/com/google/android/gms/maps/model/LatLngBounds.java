// Stand-in for maps LatLngBounds: f is the south-west corner, g the north-east corner.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng f;
    public final LatLng g;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.f = southwest;
        this.g = northeast;
    }

    @Override
    public String toString() {
        return "LatLngBounds{southwest=" + f + ", northeast=" + g + "}";
    }
}
