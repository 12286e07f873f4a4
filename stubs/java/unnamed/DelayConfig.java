// Stand-in for kotlinx.coroutines' default delay setting read with the main dispatcher: no extra
// delay (0 ms).
package unnamed;

public final class DelayConfig {
    public static final int value = 0;

    private DelayConfig() {
    }
}
