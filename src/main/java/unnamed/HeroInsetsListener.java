package unnamed;

import android.view.View;

/**
 * Pads the hero content's top by the status-bar inset on top of its layout padding; the listener
 * sits on the screen root.
 */
public final class HeroInsetsListener implements WindowInsetsListener {
    public final View hero;
    public final int basePaddingTop;

    public HeroInsetsListener(View hero, int basePaddingTop, int kind) {
        this.hero = hero;
        this.basePaddingTop = basePaddingTop;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int top = insets.impl.getInsets(129).top;
        hero.setPadding(hero.getPaddingLeft(), basePaddingTop + top, hero.getPaddingRight(), hero.getPaddingBottom());
        return insets;
    }
}
