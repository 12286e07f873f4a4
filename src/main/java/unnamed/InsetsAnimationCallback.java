/*
 * Moves a view through a window-insets animation. onPrepare records the view's on-screen Y before
 * layout, onStart translates the view back by the distance layout moved it, and onEnd clears that
 * translation. animationFor creates one InsetsAnimationInfo per platform animation the first time
 * it sees it, and onEnd drops it. On every onProgress frame the wrappers' fractions go into a
 * reused list, and host.apply receives the insets and a read-only view of that list. onStart
 * relies on the startY that onPrepare stored.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

// keeps one wrapper per running insets animation and hands their progress to the host state
public final class InsetsAnimationCallback extends WindowInsetsAnimation.Callback {

    /**
     * Read-only view over animationList; both stay null until the first onProgress creates them
     * together.
     */
    public List animationsView;
    public ArrayList animationList;
    public final AnimationState host;
    public final HashMap<WindowInsetsAnimation, InsetsAnimationInfo> animationMap = new HashMap<>();

    public InsetsAnimationCallback(AnimationState host) {
        // DISPATCH_MODE_STOP stops the platform from dispatching these animation events on to the
        // view's children.
        super(DISPATCH_MODE_STOP);
        this.host = host;
    }

    public InsetsAnimationInfo animationFor(WindowInsetsAnimation insetsAnimation) {
        InsetsAnimationInfo info = animationMap.get(insetsAnimation);
        if (info == null) {
            info = new InsetsAnimationInfo(0, null, 0L);
            // on API 30+ wrap the platform animation
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                info.impl = new InsetsAnimationProxy(insetsAnimation);
            }
            animationMap.put(insetsAnimation, info);
        }
        return info;
    }

    @Override
    public void onEnd(WindowInsetsAnimation anim) {
        animationFor(anim);
        host.view.setTranslationY(0f);
        // animationFor above may create an entry only for it to be removed here; removing it keeps
        // finished animations out of the map.
        animationMap.remove(anim);
    }

    @Override
    public void onPrepare(WindowInsetsAnimation anim) {
        animationFor(anim);
        AnimationState state = host;
        View view = state.view;
        int[] location = state.location;
        view.getLocationOnScreen(location);
        state.startY = location[1];
    }

    @Override
    public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> runningAnimations) {
        if (animationList == null) {
            // The list is allocated once and cleared on each later frame, so animationsView stays
            // the same object across frames.
            ArrayList arraylist = new ArrayList(runningAnimations.size());
            animationList = arraylist;
            animationsView = Collections.unmodifiableList(arraylist);
        } else {
            animationList.clear();
        }
        // copy each platform animation into our list as we walk from the last back to the first
        for (int i = runningAnimations.size() - 1; i >= 0; i--) {
            // The list ends up reversed, so platform order [A, B] becomes [B, A].
            WindowInsetsAnimation androidAnimation = runningAnimations.get(i);
            InsetsAnimationInfo info = animationFor(androidAnimation);
            float fraction = androidAnimation.getFraction();
            info.impl.setFraction(fraction);
            animationList.add(info);
        }
        WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets, null);
        List list = animationsView;
        host.apply(windowInsetsCompat, list);
        return windowInsetsCompat.toWindowInsets();
    }

    @Override
    public WindowInsetsAnimation.Bounds onStart(WindowInsetsAnimation windowInsetsAnimation, WindowInsetsAnimation.Bounds bounds) {
        animationFor(windowInsetsAnimation);
        Insets lowerBound = Insets.toCompatInsets(bounds.getLowerBound());
        Insets upperBound = Insets.toCompatInsets(bounds.getUpperBound());
        AnimationState state = host;
        View view = state.view;
        int[] location = state.location;
        view.getLocationOnScreen(location);
        int screenY = location[1];
        // Example: startY 1200 and screenY 800 after layout give an offset of 400, so the view is
        // drawn 400 px lower, where it sat before layout.
        int offset = state.startY - screenY;

        // offset the view by how far it moved since onPrepare
        view.setTranslationY(offset);
        state.translationY = offset;
        WindowInsetsHelper.prepareBounds();
        return WindowInsetsHelper.createBounds(lowerBound.toPlatformInsets(), upperBound.toPlatformInsets());
    }
}
