// Stand-in for gms tasks Continuation: the value a completed task continues with.
package unnamed;

public interface TaskContinuation {
    Object then(TaskImpl task);
}
