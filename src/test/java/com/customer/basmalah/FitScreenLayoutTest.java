/*
 * Checks how FitScreenLayout shrinks a child that is taller than its 400 x 1000 box: each case
 * builds a fresh activity, lays the layout out at that exact size and reads the scale it picked,
 * which must also be applied to the child. The expected values show the rule: scale is box height
 * over child height, capped at 1 and floored at 0.7.
 */
package com.customer.basmalah;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FitScreenLayoutTest {

    /** A child with a fixed natural height, whatever width it is given. */
    private static View childOfHeight(Activity activity, int height) {
        // The child reports the given height under any height spec, so only its natural height
        // decides the scale.
        return new View(activity) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                setMeasuredDimension(MeasureSpec.getSize(widthSpec), height);
            }
        };
    }

    private static float scaleFor(int childHeight) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FitScreenLayout layout = new FitScreenLayout(activity);
        layout.addView(childOfHeight(activity, childHeight));
        activity.setContentView(layout, new ViewGroup.LayoutParams(400, 1000));
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 1000);
        // The layout's chosen scale must also be set on the child as its horizontal scale,
        // exactly.
        assertEquals(layout.scale, layout.getChildAt(0).getScaleX(), 0f);
        return layout.scale;
    }

    @Test
    public void scalesDownToFitButNeverBelowSeventyPercent() {
        // 800 fits in 1000, so no shrinking; 1000 / 1250 gives 0.8; 1000 / 3000 is about 0.33,
        // which the 0.7 floor lifts.
        assertEquals(1.0f, scaleFor(800), 0f);
        assertEquals(0.8f, scaleFor(1250), 0.001f);
        assertEquals(0.70f, scaleFor(3000), 0.001f);
    }
}
