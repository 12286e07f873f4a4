// Stand-in for the datatransport uptime clock.
package unnamed;

public final class UptimeClock {
    public UptimeClock(int kind) {
    }
}
