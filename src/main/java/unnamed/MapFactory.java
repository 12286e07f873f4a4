/*
 * Creates the map that MultiTypeAdapter fills when it reads a JSON map.
 */
package unnamed;

public interface MapFactory {
    Object createMap();
}
