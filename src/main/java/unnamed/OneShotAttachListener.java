package unnamed;

import android.view.View;

// requests an insets pass once the view is attached, then removes itself
public final class OneShotAttachListener implements android.view.View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(android.view.View v) {
        // Removing itself first makes this a one-time request, even if the view is later detached
        // and attached again.
        v.removeOnAttachStateChangeListener(this);
        ViewCompatHelper.requestApplyInsets(v);
    }

    @Override
    public void onViewDetachedFromWindow(android.view.View v) {
    }
}
