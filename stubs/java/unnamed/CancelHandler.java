// Stand-in for kotlinx.coroutines' CancelHandler: invoked with the cause when a job is cancelled.
package unnamed;

public interface CancelHandler {
    Object invoke(Object cause);
}
