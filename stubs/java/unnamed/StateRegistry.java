// Stand-in for appcompat AppCompatDelegate's statics: the default night mode and the weakly held
// delegates it is re-applied to.
package unnamed;

public abstract class StateRegistry {
    // -100 is MODE_NIGHT_UNSPECIFIED; 1 is MODE_NIGHT_NO.
    public static int mode = -100;
    public static final Object lock = new Object();
    public static final ListenerList registrations = new ListenerList();
}
