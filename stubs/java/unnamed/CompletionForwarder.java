// Stand-in for the location client's registration listener: a failed registration fails the
// caller's task; on success the result comes later through the location listener.
package unnamed;

public final class CompletionForwarder implements TaskCompleteListener {
    public final TaskCallback target;

    public CompletionForwarder(TaskCallback target) {
        this.target = target;
    }

    @Override
    public void onComplete(TaskImpl task) {
        if (task.isCanceled()) {
            target.task.cancel();
        } else if (!task.isSuccessful()) {
            target.future.fail(task.getException());
        }
    }
}
