/*
 * Fills, once at class load, a table indexed by Proxy.Type ordinal; any type not assigned stays 0.
 */
package unnamed;

import java.net.Proxy;

public abstract class ProxyTypeMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    // maps Proxy.Type ordinals to switch case labels
    static {
        int[] mapping = new int[Proxy.Type.values().length];
        // Catching NoSuchFieldError means a missing constant only leaves its slot at 0.
        try {
            mapping[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = mapping;
    }

}
