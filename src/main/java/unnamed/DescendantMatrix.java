/*
 * Builds the matrix that maps a descendant view's local coordinates into a TextInputLayout's
 * coordinates by walking up the parents recursively.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputLayout;

public abstract class DescendantMatrix {
    public static final ThreadLocal tempMatrices = new ThreadLocal();
    public static final ThreadLocal tempPoints = new ThreadLocal();

    public static void getDescendantMatrix(TextInputLayout layout, View view, Matrix matrix) {
        ViewParent viewParent = view.getParent();
        if ((viewParent instanceof View) && viewParent != layout) {
            View parent = (View) viewParent;
            // Ancestors are handled first, and then each level pre-multiplies its own terms. For
            // example, a view at (10, 20) inside a parent at (100, 50) scrolled by (0, 30) maps
            // (0, 0) to (110, 40).
            getDescendantMatrix(layout, parent, matrix);
            matrix.preTranslate(-parent.getScrollX(), -parent.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
