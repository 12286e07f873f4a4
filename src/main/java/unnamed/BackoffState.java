/*
 * Holds mutable timing state, a fixed capacity of five and an item list, with both timestamps
 * starting at zero.
 */
package unnamed;

import java.util.ArrayList;

public final class BackoffState {
    public final int capacity;
    public long lastTime;
    public long startTime;
    public final ArrayList items;

    public BackoffState() {
        this.capacity = 5;
        this.items = new ArrayList();
        this.lastTime = 0L;
        this.startTime = 0L;
    }
}
