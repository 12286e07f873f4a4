// Stand-in for the messaging Rpc's continuation: the completed task's result.
package unnamed;

public final class Continuations {
    public static final TaskContinuation DEFAULT = TaskImpl::getResult;
}
