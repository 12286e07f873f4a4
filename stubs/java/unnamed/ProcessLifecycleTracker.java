// Stand-in for androidx ProcessLifecycleOwner: counts started and resumed activities.
package unnamed;

public final class ProcessLifecycleTracker {
    public final androidx.lifecycle.a registry = new androidx.lifecycle.a();
    public int startedCount;
    public int resumedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;
}
