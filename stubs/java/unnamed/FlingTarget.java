package unnamed;

// Stand-in for androidx's DifferentialMotionFlingController.DifferentialMotionFlingTarget, which
// NestedScrollView implements: start and stop a fling, and the scroll factor per motion unit.
public interface FlingTarget {
    boolean flingScroll(float velocity);

    void stopScroll();

    float getScrollFactor();
}
