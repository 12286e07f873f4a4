// Stand-in for AutoScrollHelper's ClampedScroller: the current scroll deltas and its ramp timing.
// startTime is when scrolling began, lastTime the last frame, elapsed -1 while running, smoothed
// the last speed factor.
package unnamed;

public final class ScrollState {
    public float deltaX;
    public float deltaY;
    public int rampUp;
    public int duration;
    public int elapsed;
    public long startTime;
    public long lastTime;
    public long offset;
    public float smoothed;

    /** Speed factor at time t: 0 before the start, rising to 1 over rampUp ms. */
    public float interpolate(long t) {
        if (t < startTime) return 0f;
        if (rampUp <= 0) return 1f;
        return Math.min(1f, (t - startTime) / (float) rampUp);
    }
}
