/*
 * Adapts a CancelCallback to CancelHandler: invoke casts its argument to Throwable, passes it to
 * the delegate and returns UnitResult.INSTANCE, and toString names the delegate's class.
 */
package unnamed;

public final class InvokeOnCancel implements CancelHandler, CancelCallback {
    public final CancelCallback delegate;

    public InvokeOnCancel(CancelCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object value) {
        delegate.invoke((Throwable) value);
        return UnitResult.INSTANCE;
    }

    @Override
    public String toString() {
        return "InvokeOnCancel[" + delegate.getClass().getSimpleName() + '@' + ToastUtils.identityHash(this) + ']';
    }
}
