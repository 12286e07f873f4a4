/*
 * Exposes one shared UuidProvider, created when the interface is initialised.
 */
package unnamed;

public interface Defaults {
  UuidProvider instance = new UuidProvider();
}
