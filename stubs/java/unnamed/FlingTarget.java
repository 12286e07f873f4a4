// Stand-in for androidx's DifferentialMotionFlingController.DifferentialMotionFlingTarget, which
// NestedScrollView implements: start and stop a fling, and the scroll factor per motion unit.
package unnamed;

public interface FlingTarget {
    boolean flingScroll(float velocity);

    void stopScroll();

    float getScrollFactor();
}
