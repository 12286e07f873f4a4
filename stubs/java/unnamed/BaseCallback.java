package unnamed;

// Stand-in for the library callback interface ReadyListener extends; it declares nothing itself.
public interface BaseCallback {
}
