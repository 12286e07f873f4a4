// Stand-in for material's BottomSheetDialog: a dialog pinned to the bottom of the screen, full
// width, whose content sits in a sheet container with rounded top corners. The container is the
// content view's parent, as BottomSheetBehavior.from expects.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Nothing here lets the sheet be dragged, unlike material's dialog, which hides and cancels when
 * the sheet is swiped down.
 */
public class BottomSheetDialog extends Dialog {
    public final FrameLayout container;

    public BottomSheetDialog(Context context) {
        this(context, 0);
    }

    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(getContext());
        float radius = 16 * getContext().getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadii(new float[] {radius, radius, radius, radius, 0, 0, 0, 0});
        container.setBackground(background);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(View view) {
        container.removeAllViews();
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(container);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
