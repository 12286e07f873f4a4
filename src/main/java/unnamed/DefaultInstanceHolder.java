/*
 * Provides a single shared DefaultInstanceHolder, created once when the class is initialized.
 */
package unnamed;

public final class DefaultInstanceHolder extends BaseRetainedHolder {

    public static final DefaultInstanceHolder INSTANCE;

    static {
        DefaultInstanceHolder instance = new DefaultInstanceHolder();
        INSTANCE = instance;
    }
}
