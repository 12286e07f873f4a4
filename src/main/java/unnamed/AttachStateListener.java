/*
 * Reacts to a view's attach and detach events for one of several owners, chosen by type: 0 is a
 * CascadingPopup, 1 an EndIconLayout, 2 a view that needs insets, and any other value a
 * StandardPopup. On detach, popups drop their global layout listener and unregister this listener.
 * The end-icon layout adds or removes a touch-exploration listener with its accessibility manager.
 * Type 2 requests insets once, on the first attach.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int type;
    public final Object target;

    public AttachStateListener(int id, Object obj) {
        this.type = id;
        this.target = obj;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        switch (type) {
            case 0:
                break;
            case 1: {
                EndIconLayout endLayout = (EndIconLayout) target;
                AccessibilityManager accessibilityManager = endLayout.accessibilityManager;
                // There is nothing to register unless both a callback and an accessibility manager
                // are present.
                if (endLayout.touchCallback == null || accessibilityManager == null) {
                    return;
                }
                // Checks whether the layout itself is attached, not the view that fired the event.
                if (endLayout.isAttachedToWindow()) {
                    TouchExplorationCallback touchCallback = endLayout.touchCallback;
                    accessibilityManager.addTouchExplorationStateChangeListener(new TouchExplorationAdapter(touchCallback));
                    return;
                }
                return;
            }
            case 2: {
                View parent = (View) target;
                // Removing this listener first makes the insets request happen only once.
                parent.removeOnAttachStateChangeListener(this);
                ViewCompatHelper.requestApplyInsets(parent);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        switch (type) {
            case 0: {
                CascadingPopup popup = (CascadingPopup) target;
                ViewTreeObserver viewTreeObserver = popup.treeObserver;
                if (viewTreeObserver != null) {
                    // Calling methods on a dead ViewTreeObserver throws IllegalStateException, so
                    // the observer is fetched again from the view first.
                    if (!viewTreeObserver.isAlive()) {
                        popup.treeObserver = view.getViewTreeObserver();
                    }
                    popup.treeObserver.removeGlobalOnLayoutListener(popup.globalLayoutListener);
                }
                // Unregistering means a later detach of the same view does not repeat this
                // cleanup.
                view.removeOnAttachStateChangeListener(this);
                return;
            }
            case 1: {
                EndIconLayout endLayout = (EndIconLayout) target;
                TouchExplorationCallback touchCallback = endLayout.touchCallback;
                if (touchCallback != null) {
                    AccessibilityManager accessibilityManager = endLayout.accessibilityManager;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(new TouchExplorationAdapter(touchCallback));
                        return;
                    }
                    return;
                }
                return;
            }
            // Type 2 has nothing to undo on detach.
            case 2:
                return;
            default: {
                // Every unlisted type is treated as a StandardPopup, so the target must be one.
                StandardPopup popup = (StandardPopup) target;
                ViewTreeObserver viewTreeObserver2 = popup.treeObserver;
                if (viewTreeObserver2 != null) {
                    // This repeats the dead-observer refresh used for type 0.
                    if (!viewTreeObserver2.isAlive()) {
                        popup.treeObserver = view.getViewTreeObserver();
                    }
                    popup.treeObserver.removeGlobalOnLayoutListener(popup.globalLayoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
            }
        }
    }

    private final void attachHook(View v) {
    }

    private final void detachHook(View v) {
    }

    private final void reattachHook(View v) {
    }
}
