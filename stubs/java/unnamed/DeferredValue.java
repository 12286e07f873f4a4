// Stand-in for the DeferredLifecycleHelper state: the delegate once made, the tasks waiting for
// it, and the pending create call.
package unnamed;

import java.util.LinkedList;

public final class DeferredValue {
    public Object value;
    public final LinkedList<Object> pendingTasks = new LinkedList<>();
    public Object pendingCall;
}
