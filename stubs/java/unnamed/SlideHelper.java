// Stand-in for a material slide helper: slides a view sideways by a fraction of its width, toward
// its start edge or its end edge.
package unnamed;

import android.view.View;

public final class SlideHelper {
    public final View view;

    public SlideHelper(View view) {
        this.view = view;
    }

    /** position is the adapter position of the slid item; one view needs nothing from it. */
    public void applyOffset(float fraction, boolean fromStart, int position) {
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        float distance = fraction * view.getWidth();
        view.setTranslationX(fromStart != rtl ? -distance : distance);
    }
}
