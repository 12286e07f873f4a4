// Stand-in for gms tasks OnSuccessListener: told the result of a successful task.
package unnamed;

public interface CompletionListener {
    void onValue(Object value);
}
