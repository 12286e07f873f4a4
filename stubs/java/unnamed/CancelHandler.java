package unnamed;

// Stand-in for kotlinx.coroutines' CancelHandler: invoked with the cause when a job is cancelled.
public interface CancelHandler {
    Object invoke(Object cause);
}
