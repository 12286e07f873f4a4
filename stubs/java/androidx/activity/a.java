// Stand-in for androidx.activity's shrunk synchronous result: a request code and the result
// that is known without starting anything (e.g. permissions already granted).
package androidx.activity;

public final class a {
    public final int requestCode;
    public final Object value;

    public a(int requestCode, Object value) {
        this.requestCode = requestCode;
        this.value = value;
    }
}
