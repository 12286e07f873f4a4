// Stand-in for appcompat AppCompatDelegateImpl.applyDayNight.
package unnamed;

public interface StateListener {
    boolean applyState(boolean allowRecreation, boolean isLocalNightMode);
}
