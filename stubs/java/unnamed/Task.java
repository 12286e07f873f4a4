// Stand-in for okhttp's concurrent Task body: work run once on a task queue.
package unnamed;

public interface Task {
    Object call();
}
