// Stand-in for the library callback interface ReadyListener extends; it declares nothing itself.
package unnamed;

public interface BaseCallback {
}
