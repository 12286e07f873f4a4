// Stand-in for kotlinx.coroutines' Dispatchers.Main holder: the main-thread dispatcher.
package unnamed;

public final class MainHolder {
    public static final MainDispatcher main = new MainDispatcher();
}
