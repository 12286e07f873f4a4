/*
 * Animator listener tied to one SlideHelper. When the animation ends, it puts the helper's view
 * back at translation 0 and calls applyOffset with offset 0 and the stored fromStart flag and
 * position.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Resets the translation once the slide animation has ended.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final SlideHelper owner;

    public final boolean fromStart;
    public final int position;

    public AnimatorEndListener(SlideHelper owner, boolean fromStart, int position) {
        this.owner = owner;
        this.fromStart = fromStart;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SlideHelper owner = this.owner;
        owner.view.setTranslationX(0f);
        owner.applyOffset(0f, fromStart, position);
    }
}
