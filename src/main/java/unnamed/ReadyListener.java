/*
 * Callback interface that adds a single notifyReady signal to BaseCallback.
 */
package unnamed;

public interface ReadyListener extends BaseCallback {
    void notifyReady();
}
