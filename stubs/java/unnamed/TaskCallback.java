// Stand-in for gms tasks TaskCompletionSource: the side that completes its task. future is the
// same task, seen from the completing side.
package unnamed;

public class TaskCallback {
    public final TaskImpl task = new TaskImpl();
    public final TaskImpl future = task;

    public void onSuccess(Object result) {
        task.trySetResult(result);
    }

    public void complete(Object result) {
        task.trySetResult(result);
    }

    public void setError(ApiError error) {
        task.fail(error);
    }
}
