/*
 * Scrolls a list automatically while a touch stays near one of the view's edges. onTouch turns
 * each down or move position into signed X and Y speeds through computeScrollDelta and
 * computeEdgeValue, and stores them in the shared ScrollState. When canScroll finds room in the Y
 * direction, it starts a ScrollRunnable either at once or after the tap timeout. Up and cancel
 * call doScroll, which drops a start that is still pending or else records the clamped elapsed
 * time in ScrollState.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;


public final class AutoScrollHelper implements View.OnTouchListener {
  public static final int DEFAULT_ACTIVATION_DELAY = ViewConfiguration.getTapTimeout();
  public boolean active;
  public boolean animating;
  public final float[] edgeLimit;
  public final float[] edgeRatio;
  public final ListHost host;
  public final AccelerateInterpolator interpolator;
  public final ListHost listView;
  public final float[] maxVelocity;
  public final float[] minVelocity;
  public boolean scrolling;
  public boolean scrollPending;
  public ScrollRunnable scrollRunnable;
  public final ScrollState scrollState;
  public final float[] relativeVelocity;
  public boolean enabled;
  public final int activationDelay;
  public final int edgeType;

  public AutoScrollHelper(ListHost listHost) {
    ScrollState scrollState = new ScrollState();
    scrollState.startTime = Long.MIN_VALUE;
    scrollState.lastTime = -1L;
    scrollState.offset = 0L;
    this.scrollState = scrollState;
    this.interpolator = new AccelerateInterpolator();
    this.edgeRatio = new float[]{0.0f, 0.0f};
    this.edgeLimit = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
    this.relativeVelocity = new float[]{0.0f, 0.0f};
    this.minVelocity = new float[]{0.0f, 0.0f};
    this.maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
    this.host = listHost;
    float density = Resources.getSystem().getDisplayMetrics().density;
    // Speeds are density-scaled, rounded to whole pixels, then divided by 1000. At density 2 the
    // maximum is 3150/1000 = 3.15 and the minimum below is 630/1000 = 0.63.
    float maxVelocity = (int) ((1575.0f * density) + 0.5f) / 1000.0f;
    this.maxVelocity[0] = maxVelocity;
    this.maxVelocity[1] = maxVelocity;
    float minVelocity = (int) ((315.0f * density) + 0.5f) / 1000.0f;
    this.minVelocity[0] = minVelocity;
    this.minVelocity[1] = minVelocity;
    // Edge type 1 is fixed here, so computeEdgeValue takes its linear branch, and a touch outside
    // the view counts as full strength only while scrolling.
    this.edgeType = 1;
    this.edgeLimit[0] = Float.MAX_VALUE;
    this.edgeLimit[1] = Float.MAX_VALUE;
    this.edgeRatio[0] = 0.2f;
    this.edgeRatio[1] = 0.2f;
    this.relativeVelocity[0] = 0.001f;
    this.relativeVelocity[1] = 0.001f;
    this.activationDelay = DEFAULT_ACTIVATION_DELAY;
    this.scrollState.rampUp = 500;
    this.scrollState.duration = 500;
    this.listView = listHost;
  }

  public static float clamp(float value, float min, float max) {
    if (value > max) {
      return max;
    }
    if (value < min) {
      return min;
    }
    return value;
  }

  /**
   * Returns a signed speed for one axis (0 = X, 1 = Y). Example with size 1000, touch at 50,
   * hostSize 1000 and density 2: the zone is 0.2 × 1000 = 200 and the near strength is 1 − 50/200
   * = 0.75. The far strength is 0, so the difference is −0.75, which the interpolator squares to
   * 0.5625. The target is 0.001 × 1000 = 1, so the speed is clamped up to the 0.63 minimum and
   * negated: −0.63.
   */
  public final float computeScrollDelta(int axis, float coordinate, float size, float hostSize) {
    float edgeValue;
    float edgeSize = this.edgeRatio[axis] * size;
    float zone = clamp(edgeSize, 0.0f, this.edgeLimit[axis]);
    float nearValue = computeEdgeValue(coordinate, zone);
    // Far-edge strength minus near-edge strength: a touch near the start gives a negative value, a
    // touch near the end a positive one, and equal strengths cancel to zero.
    float difference = computeEdgeValue(size - coordinate, zone) - nearValue;
    if (difference < 0.0f) {
      edgeValue = -this.interpolator.getInterpolation(-difference);
      edgeValue = clamp(edgeValue, -1.0f, 1.0f);
    } else if (difference > 0.0f) {
      edgeValue = this.interpolator.getInterpolation(difference);
      edgeValue = clamp(edgeValue, -1.0f, 1.0f);
    } else {
      edgeValue = 0.0f;
    }
    // No edge pull means no scroll, without applying the minimum speed.
    if (edgeValue == 0.0f) {
      return 0.0f;
    }
    float relative = this.relativeVelocity[axis];
    float min = this.minVelocity[axis];
    float max = this.maxVelocity[axis];
    float target = relative * hostSize;
    // The magnitude is clamped to [min, max] and then given its sign back, so any nonzero pull
    // scrolls at least at min speed.
    if (edgeValue > 0.0f) {
      return clamp(edgeValue * target, min, max);
    }
    return -clamp(-edgeValue * target, min, max);
  }

  /**
   * Maps a distance from one edge to a strength within a zone. For types 0 and 1, distance 0 gives
   * 1 and the zone width gives 0, falling linearly between them. A negative distance, meaning the
   * touch is beyond the edge, gives 1 only for type 1 while scrolling.
   */
  public final float computeEdgeValue(float coordinate, float zone) {
    if (zone == 0.0f) {
      return 0.0f;
    }
    int type = this.edgeType;
    if (type != 0 && type != 1) {
      if (type == 2 && coordinate < 0.0f) {
        return coordinate / (-zone);
      }
      return 0.0f;
    }
    if (!(coordinate < zone)) {
      return 0.0f;
    }
    if (coordinate >= 0.0f) {
      return 1.0f - (coordinate / zone);
    }
    if (this.scrolling && type == 1) {
      return 1.0f;
    }
    return 0.0f;
  }

  public final boolean canScroll() {
    ScrollState scrollState = this.scrollState;
    float deltaY = scrollState.deltaY;
    // Only the Y speed decides the direction through its sign. A zero speed gives NaN from 0/0,
    // which casts to 0 and means no scroll.
    int direction = (int) (deltaY / Math.abs(deltaY));
    float deltaX = scrollState.deltaX;
    Math.abs(deltaX);
    if (direction != 0) {
      ListHost listHost = this.listView;
      int count = listHost.getCount();
      if (count != 0) {
        int childCount = listHost.getChildCount();
        int firstVisiblePosition = listHost.getFirstVisiblePosition();
        if (direction > 0) {
          // Scrolling down is possible while items lie past the last child or the last child's
          // bottom is below the list's height. Scrolling up is possible while items come before
          // the first child or its top is above 0.
          if (firstVisiblePosition + childCount < count || listHost.getChildAt(childCount - 1).getBottom() > listHost.getHeight()) {
            return true;
          }
        } else if (direction < 0 && (firstVisiblePosition > 0 || listHost.getChildAt(0).getTop() < 0)) {
          return true;
        }
      }
    }
    return false;
  }

  public final void doScroll() {
    // A start still waiting to run is abandoned by clearing scrolling.
    if (this.scrollPending) {
      this.scrolling = false;
      return;
    }
    long now = AnimationUtils.currentAnimationTimeMillis();
    ScrollState scrollState = this.scrollState;
    int elapsed = (int) (now - scrollState.startTime);
    // With duration 500, 700 ms elapsed gives 500 and −10 ms gives 0.
    int clamped = scrollState.duration;
    // Elapsed time is limited to the range 0..duration.
    if (elapsed <= clamped) {
      if (elapsed < 0) {
        elapsed = 0;
      }
      clamped = elapsed;
    }
    scrollState.elapsed = clamped;
    scrollState.smoothed = scrollState.interpolate(now);
    scrollState.lastTime = now;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    if (!this.enabled) {
      return false;
    }
    int actionMasked = motionEvent.getActionMasked();
    // Up and cancel end tracking; down resets the state; move goes on to compute
    // speeds; any other action is ignored.
    if (actionMasked != MotionEvent.ACTION_DOWN) {
      if (actionMasked == MotionEvent.ACTION_UP) {
        doScroll();
        return false;
      }
      if (actionMasked != MotionEvent.ACTION_MOVE) {
        if (actionMasked != MotionEvent.ACTION_CANCEL) {
          return false;
        }
        doScroll();
        return false;
      }
    } else {
      // A new gesture resets animating, so the first start after it waits for the activation
      // delay.
      this.active = true;
      this.animating = false;
    }
    float x = motionEvent.getX();
    float width = view.getWidth();
    float deltaX = computeScrollDelta(0, x, width, this.host.getWidth());
    float deltaY = computeScrollDelta(1, motionEvent.getY(), view.getHeight(), this.host.getHeight());
    ScrollState scrollState = this.scrollState;
    scrollState.deltaX = deltaX;
    scrollState.deltaY = deltaY;
    // A start happens only when not already scrolling and only if the list can move in the Y
    // direction.
    if (!this.scrolling && canScroll()) {
      if (this.scrollRunnable == null) {
        this.scrollRunnable = new ScrollRunnable(0, this);
      }
      this.scrolling = true;
      this.scrollPending = true;
      int delay = this.activationDelay;
      // Once animating, later starts run at once; otherwise the runnable is posted after the tap
      // timeout.
      if (this.animating || delay <= 0) {
        this.scrollRunnable.run();
      } else {
        ScrollRunnable scrollRunnable = this.scrollRunnable;
        this.host.postOnAnimationDelayed(scrollRunnable, delay);
      }
      this.animating = true;
    }
    // Always returns false, so the view still handles the touch itself.
    return false;
  }
}
