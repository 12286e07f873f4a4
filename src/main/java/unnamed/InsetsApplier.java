package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * LoginPinActivity: the status-bar inset goes into the hero's top padding and the back button's
 * top margin, each added to its layout value.
 */
public final class InsetsApplier implements WindowInsetsListener {
    /**
     * These are the layout's own values, kept apart so repeated insets passes add the inset once,
     * not cumulatively.
     */
    public final int heroBaseTop;
    public final int backBaseTop;
    public final View hero;
    public final View backButton;

    public InsetsApplier(int heroBaseTop, int backBaseTop, View hero, View backButton) {
        this.heroBaseTop = heroBaseTop;
        this.backBaseTop = backBaseTop;
        this.hero = hero;
        this.backButton = backButton;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int top = insets.impl.getInsets(129).top;
        hero.setPadding(hero.getPaddingLeft(), heroBaseTop + top, hero.getPaddingRight(), hero.getPaddingBottom());
        // The back button's parent must give margin layout params, or this cast fails.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
        params.topMargin = backBaseTop + top;
        backButton.setLayoutParams(params);
        // The insets are returned unconsumed, so other listeners and children still see them.
        return insets;
    }
}
