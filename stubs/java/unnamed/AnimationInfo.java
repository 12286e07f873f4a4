// Stand-in for androidx DefaultSpecialEffectsController.AnimationInfo. This host runs no fragment
// transition animations, so there is never an animation to load.
package unnamed;

import android.content.Context;

public final class AnimationInfo extends BaseRetainedHolder {
    public AnimationInfo(HostContext operation) {
        super(operation);
    }

    public MapCallbackHolder loadAnimation(Context context) {
        return null;
    }
}
