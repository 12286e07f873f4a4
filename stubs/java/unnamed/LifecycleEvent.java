// Stand-in for androidx Lifecycle.Event.
package unnamed;

public enum LifecycleEvent {
    /**
     * Only two of androidx's events, so ordinals differ.
     */
    ON_PAUSE, ON_STOP
}
