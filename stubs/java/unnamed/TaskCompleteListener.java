// Stand-in for gms tasks OnCompleteListener: told of a task's outcome.
package unnamed;

public interface TaskCompleteListener {
    void onComplete(TaskImpl task);
}
