// Stand-in for datatransport SchedulerConfig: the default upload delays.
package unnamed;

public final class SchedulerConfig {
    public static final SchedulerConfig DEFAULT = new SchedulerConfig(30000L, 86400000L);


    public SchedulerConfig(long delta, long maxAllowedDelay) {
    }
}
