/*
 * Holds a Value after checking it with ComponentBase.checkNotNull; both switch branches do the
 * same thing, so kind does not change the result.
 */
package unnamed;

public final class CheckedValueWrapper {
    public final Value value;

    public CheckedValueWrapper(Value value, int kind) {
        switch (kind) {
            case 1:
                ComponentBase.checkNotNull(value);
                this.value = value;
                return;
            default:
                ComponentBase.checkNotNull(value);
                this.value = value;
                return;
        }
    }
}
