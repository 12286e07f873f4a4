// Stand-in for gms tasks OnFailureListener: told the exception of a failed task.
package unnamed;

public interface FailureListener {
    void onFailure(Exception e);
}
