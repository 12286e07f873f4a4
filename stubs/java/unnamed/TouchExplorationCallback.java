// Stand-in for material's touch-exploration listener of an end icon: told when TalkBack-style
// touch exploration is switched on or off.
package unnamed;

public interface TouchExplorationCallback {
    void onTouchExplorationStateChanged(boolean enabled);
}
