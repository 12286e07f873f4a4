// Stand-in for gms tasks TaskCompletionSource under the name the remote-call code uses.
package unnamed;

public class TaskCompletion extends TaskCallback {
    public void setResult(Object result) {
        onSuccess(result);
    }
}
