// Stand-in for gms tasks OnCanceledListener: told that a task was canceled.
package unnamed;

public interface CancelListener {
    void release();
}
