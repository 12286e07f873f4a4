// Stand-in for okhttp Platform.log: messages go to java.util.logging, as okhttp does on the JVM.
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogPlatform {
    /** okhttp's level numbers: 4 info, 5 warn. */
    public static final int INFO = 4;
    public static final int WARN = 5;
    private static final Logger LOGGER = Logger.getLogger("okhttp3.OkHttpClient");

    public static void log(String message, int level, Throwable t) {
        LOGGER.log(level == WARN ? Level.WARNING : Level.INFO, message, t);
    }
}
