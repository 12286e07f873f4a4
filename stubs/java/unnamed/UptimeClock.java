// Stand-in for the datatransport uptime clock.
package unnamed;

public final class UptimeClock {
    public final int kind;

    public UptimeClock(int kind) {
        this.kind = kind;
    }
}
