package unnamed;

/**
 * The bottom navigation's listener: carries the MainActivity whose tabs it switches.
 */
public final class TabSelectListener implements TabSelectedListener {
    public final Object target;

    public TabSelectListener(int kind, Object target) {
        this.target = target;
    }
}
