/*
 * Static helper that passes a pull distance and a touch position straight to an EdgeEffect's
 * onPull.
 */
package unnamed;

import android.widget.EdgeEffect;

public abstract class EdgeEffectHelper {

    public static void pullEdgeEffect(EdgeEffect effect, float deltaDistance, float displacement) {
        effect.onPull(deltaDistance, displacement);
    }
}
