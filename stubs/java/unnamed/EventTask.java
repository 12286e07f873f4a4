// Stand-in for the datatransport scheduler's critical section: stores the event for its backend.
package unnamed;

public final class EventTask implements Runnable {
    public final EventScheduler scheduler;
    public final TransportTarget target;
    public final EventRecord event;

    public EventTask(EventScheduler scheduler, TransportTarget target, EventRecord event, int kind) {
        this.scheduler = scheduler;
        this.target = target;
        this.event = event;
    }

    @Override
    public void run() {
        scheduler.store.persist(target, event);
    }
}
