package unnamed;

import android.view.View;

/**
 * PinPadView backspace: removes the last digit and shrinks its cell back to empty.
 */
public final class ViewClickAction implements View.OnClickListener {
    public final PinPadView pad;

    public ViewClickAction(int kind, PinPadView pad) {
        this.pad = pad;
    }

    @Override
    public final void onClick(View view) {
        StringBuilder entered = pad.entered;
        if (pad.busy || entered.length() == 0) return;
        PinPadView.bounceView(view);
        int index = entered.length() - 1;
        entered.deleteCharAt(index);
        // A code report still pending for the full entry becomes stale.
        pad.generation++;
        View cell = pad.dotViews[index];
        cell.animate().cancel();
        cell.animate().scaleX(0.6f).scaleY(0.6f).setStartDelay(0).setDuration(110)
                .withEndAction(new AnimatedRunnable(pad, cell, 1)).start();
        pad.refreshDots();
        if (pad.lengthListener != null) pad.lengthListener.onPinLengthChanged(entered.length());
    }
}
