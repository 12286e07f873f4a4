// Stand-in for androidx OnBackPressedCallback: handles a back press while enabled.
package unnamed;

public abstract class BackHandler {
    public boolean enabled;

    public BackHandler(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
