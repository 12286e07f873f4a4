// Stand-in for SwipeRefreshLayout.OnChildScrollUpCallback: true while the content can still scroll
// up, so a pull scrolls it rather than starting a refresh.
package unnamed;

public interface ScrollChildChecker {
    boolean canChildScrollUp();
}
