// Stand-in for material's Snackbar: a short message bar at the bottom of the screen with an
// optional action, hidden after its duration (-2 indefinite, -1 short, 0 long). The hide step is
// pendingAction, run by a posted TaskRunnable (case 6); the action button's listener
// (TaggedClickListener, default case) runs the caller's listener and then onAction(1).
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionHolder {
    public final ViewGroup parent;
    public final LinearLayout view;
    public final int duration;
    public Runnable pendingAction;

    public ActionHolder(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(8 * density);
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(2 * pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF323232);
        background.setCornerRadius(4 * density);
        view.setBackground(background);
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setTextSize(14f);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public static ActionHolder make(View anchor, CharSequence text, int duration) {
        return new ActionHolder(findParent(anchor), text, duration);
    }

    /** The window's content frame above the anchor, else the outermost FrameLayout on the way. */
    private static ViewGroup findParent(View anchor) {
        ViewGroup fallback = anchor instanceof ViewGroup ? (ViewGroup) anchor : null;
        View current = anchor;
        while (current != null) {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) return (ViewGroup) current;
                fallback = (ViewGroup) current;
            }
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        if (fallback == null) throw new IllegalArgumentException("No suitable parent found from the given view.");
        return fallback;
    }

    /** Adds a "Coba lagi" (retry) button that runs listener and then hides the bar. */
    public ActionHolder setAction(View.OnClickListener listener) {
        Button button = new Button(view.getContext(), null, android.R.attr.borderlessButtonStyle);
        // The label is fixed, unlike Snackbar, whose setAction takes the text.
        button.setText("Coba lagi");
        button.setTextColor(0xFF80CBC4);
        button.setOnClickListener(new TaggedClickListener(this, listener, 7));
        view.addView(button);
        return this;
    }

    public void show() {
        if (view.getParent() != null) return;
        int margin = Math.round(8 * view.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.setMargins(margin, margin, margin, margin);
        // Bars are not queued, so several can show at once, stacked at the bottom; Snackbar shows
        // one at a time.
        parent.addView(view, params);
        if (duration != -2) {
            pendingAction = this::dismiss;
            view.postDelayed(new TaskRunnable(6, this), duration == -1 ? 1500L : duration == 0 ? 2750L : duration);
        }
    }

    /** event 1 is the action button; the bar hides. */
    public void onAction(int event) {
        dismiss();
    }

    public void dismiss() {
        pendingAction = null;
        parent.removeView(view);
    }
}
