package unnamed;

/**
 * A store from the nearby-stores call: name, address, position (NaN when the reply has none) and
 * the distance from the user in meters (negative when unknown).
 */
public final class PlaceInfo {
    public final String name;
    public final String address;
    public final double latitude;
    public final double longitude;
    public final float distance;

    public PlaceInfo(String name, String address, double latitude, double longitude, float distance) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }

    /** Both coordinates are numbers; 0,0 counts as none. */
    public boolean hasCoordinates() {
        return !Double.isNaN(latitude) && !Double.isNaN(longitude) && (latitude != 0.0 || longitude != 0.0);
    }

    /** A position that can be shown on the map. */
    public boolean hasLocation() {
        return hasCoordinates() && Math.abs(latitude) <= 90.0 && Math.abs(longitude) <= 180.0;
    }
}
