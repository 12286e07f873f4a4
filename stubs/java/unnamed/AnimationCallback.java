// Stand-in for androidx's ViewPropertyAnimatorListener: told about a view animation's start, end
// and cancel, with the animated view.
package unnamed;

import android.view.View;

public interface AnimationCallback {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);

    void onAnimationCancel(View view);
}
