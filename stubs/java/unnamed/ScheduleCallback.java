// Stand-in for datatransport TransportScheduleCallback: told whether scheduling failed.
package unnamed;

/**
 * This has no onSchedule method, unlike the library interface.
 */
public interface ScheduleCallback {
}
