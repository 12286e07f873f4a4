// Stand-in for maps LatLng: f is the latitude, g the longitude, in degrees.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double f;
    public final double g;

    public LatLng(double latitude, double longitude) {
        this.f = Math.max(-90.0, Math.min(90.0, latitude));
        this.g = longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).f == f && ((LatLng) o).g == g;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(f) * 31 + Double.hashCode(g);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + f + "," + g + ")";
    }
}
