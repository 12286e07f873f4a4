package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Insets listener that keeps a content view below the status bar: its top padding becomes its
 * base padding plus the system bars' top inset (kind 1 login hero, 2 store map header, 3 PIN
 * setup hero).
 */
public final class PaddingListener implements WindowInsetsListener {
    public final View target;
    public final int basePaddingTop;

    public PaddingListener(View target, int basePaddingTop, int kind) {
        this.target = target;
        this.basePaddingTop = basePaddingTop;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.impl.getInsets(WindowInsets.Type.systemBars());
        // Built from basePaddingTop each time, so another dispatch gives the same value. For
        // example, base 16 plus a 24 inset is 40 every time.
        target.setPadding(target.getPaddingLeft(), basePaddingTop + bars.top, target.getPaddingRight(), target.getPaddingBottom());
        // Returned unconsumed so child views still receive the insets.
        return insets;
    }
}
