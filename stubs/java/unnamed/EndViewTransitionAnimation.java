// Stand-in for androidx FragmentAnim.EndViewTransitionAnimation: wraps the animation; the
// removal listener ends the view transition when it finishes.
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

public final class EndViewTransitionAnimation extends AnimationSet {
    public EndViewTransitionAnimation(Animation animation, ViewGroup parent, View child) {
        super(false);
        addAnimation(animation);
    }
}
