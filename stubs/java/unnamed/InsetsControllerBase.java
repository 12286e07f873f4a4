// Stand-in for androidx WindowInsetsControllerCompat.Impl: the calls each kind implements.
package unnamed;

public abstract class InsetsControllerBase extends WindowStyler {
    public InsetsControllerBase(int kind) {
    }

    public abstract void setAppearanceLightStatusBars(boolean isLight);

    public abstract boolean isLightStatusBars();

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
