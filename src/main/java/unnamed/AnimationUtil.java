package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;

import java.util.Iterator;

/**
 * Small static helpers: overshoot animation starts, step-number mapping and string joins.
 */
public final class AnimationUtil {

    /** Starts the animator with an overshoot of the given tension. */
    public static void startOvershoot(float tension, ViewPropertyAnimator animator) {
        animator.setInterpolator(new OvershootInterpolator(tension)).start();
    }

    /** Steps are numbered from 1; the indicator and text tables from 0. */
    public static int stepIndex(int step) {
        // Step 1 gives index 0, step 3 gives 2.
        return step - 1;
    }

    public static String tagFor(String prefix, int position) {
        return prefix + position;
    }

    public static String concat(String text, int value) {
        return text + value;
    }

    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String buildMessage(String a, String b, String c) {
        return a + b + c;
    }

    /** The error for a collection that was expected to be empty. */
    public static IllegalStateException unexpectedElement(Iterator it) {
        // Takes one element to show in the message; on an empty iterator next() throws
        // NoSuchElementException instead.
        return new IllegalStateException("Unexpected element: " + it.next());
    }

    /**
     * Applies a fragment view's final state: 1 removed, 2 visible (added to the container when
     * detached), 3 gone, 4 invisible.
     */
    public static void applyToView(int state, View view, ViewGroup container) {
        // Any other state leaves the view untouched.
        switch (state) {
            case 1: {
                ViewParent parent = view.getParent();
                // A view whose parent is not a ViewGroup stays where it is.
                if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
                return;
            }
            case 2:
                // Adds only a detached view: adding a view that has a parent throws
                // IllegalStateException.
                if (view.getParent() == null && container != null) container.addView(view);
                view.setVisibility(View.VISIBLE);
                return;
            case 3:
                view.setVisibility(View.GONE);
                return;
            case 4:
                view.setVisibility(View.INVISIBLE);
                return;
            default:
        }
    }
}
