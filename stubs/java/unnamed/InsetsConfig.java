// Stand-in for the settings a material bottom sheet's insets listener reads: its behavior, and
// whether the gesture-navigation inset is kept.
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class InsetsConfig {
    public final BottomSheetBehavior behavior;
    public final boolean handleGestureInsets;

    public InsetsConfig(BottomSheetBehavior behavior, boolean handleGestureInsets) {
        this.behavior = behavior;
        this.handleGestureInsets = handleGestureInsets;
    }
}
