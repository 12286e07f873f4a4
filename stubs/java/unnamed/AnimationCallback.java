package unnamed;

import android.view.View;

// Stand-in for androidx's ViewPropertyAnimatorListener: told about a view animation's start, end
// and cancel, with the animated view.
public interface AnimationCallback {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);

    void onAnimationCancel(View view);
}
