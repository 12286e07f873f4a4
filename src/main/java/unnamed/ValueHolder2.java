package unnamed;

public final class ValueHolder2 {
    public final Value value;

    public ValueHolder2(Value value, int i) {
        // Both branches check the value with ComponentBase.checkNotNull before storing it.
        switch (i) {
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
