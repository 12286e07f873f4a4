// Stand-in for material's InsetsAnimationCallback state: the view that follows the keyboard. onStart
// shifts the view back to where it was (translationY); apply takes that shift away as the keyboard
// inset moves, so the view glides with the keyboard instead of jumping.
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import java.util.List;

public final class AnimationState {
    public final View view;
    public final int[] location = new int[2];
    public int startY;
    public int translationY;
    // Keyboard inset at the first frame of the running animation, or -1 between animations.
    private int imeStart = -1;

    public AnimationState(View view) {
        this.view = view;
    }

    public void apply(WindowInsetsCompat insets, List running) {
        if (running.isEmpty() || translationY == 0) return;
        int ime = insets.toWindowInsets().getInsets(WindowInsets.Type.ime()).bottom;
        if (imeStart < 0) imeStart = ime;
        // The view moved by as much as the inset changes, so what is left of the shift is the
        // shift less the inset change so far.
        float remaining = translationY - (ime - imeStart);
        if (remaining * translationY <= 0) {
            remaining = 0;
            imeStart = -1;
        }
        view.setTranslationY(remaining);
    }
}
