// Stand-in for androidx ActivityResultContract.SynchronousResult, kept with its request code: the
// result that is known without starting anything (e.g. permissions already granted).
package unnamed;

public final class SynchronousResult {
    public final int requestCode;
    public final Object value;

    public SynchronousResult(int requestCode, Object value) {
        this.requestCode = requestCode;
        this.value = value;
    }
}
