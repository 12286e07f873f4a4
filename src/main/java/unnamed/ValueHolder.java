/*
 * Declares a holder that accepts a value and reports the ExecutionContext it belongs to.
 */
package unnamed;

public interface ValueHolder<T> {

    void setValue(Object pendingId);

    ExecutionContext getSource();
}
