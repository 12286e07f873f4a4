package unnamed;

/**
 * Listener slot of CurvedBottomNavigationView. The view reads the MainActivity it serves from
 * the TabSelectListener in this slot and opens the tab itself.
 */
public interface TabSelectedListener {
}
