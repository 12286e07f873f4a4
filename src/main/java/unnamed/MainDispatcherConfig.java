/*
 * A static initialiser reads the kotlinx.coroutines.main.delay system property, treating a missing
 * value as false, and reads dispatcher holder classes depending on it. Everything it reads goes
 * into locals only; defaultFlag is always 0.
 */
package unnamed;

public abstract class MainDispatcherConfig {

    public static final int defaultFlag;

    static {
        defaultFlag = 0;
        final int delay = DelayConfig.value;
        String value = null;
        // A security manager may forbid reading properties; the exception is swallowed and value
        // stays null.
        try {
            value = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (final SecurityException ignored) {
        }
        // The main-delay property decides which dispatcher holders are read
        if (value != null ? !Boolean.parseBoolean(value) : true) {
            DispatcherPlaceholder placeholder = DispatcherPlaceholder.instance;
        } else {
            DispatcherBase mapper = DefaultHolder.defaultDispatcher;
            MainDispatcher main = MainHolder.main;
            MainDispatcher delegate = main != null ? main.delegate : null;
            if (main == null) {
                DispatcherPlaceholder placeholder = DispatcherPlaceholder.instance;
            }
        }
    }

}
