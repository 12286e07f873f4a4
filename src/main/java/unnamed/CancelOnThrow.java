/*
 * Whenever invoked, cancels the pending request it was built with and returns the unit result;
 * every kind value takes this same path. The argument is cast to Throwable, so an argument of any
 * other type throws ClassCastException.
 */
package unnamed;

public final class CancelOnThrow extends Lambda implements CancelCallback {
  public final int kind;
  public final PendingRequest job;

  public CancelOnThrow(PendingRequest job, int kind) {
    super(1);
    this.kind = kind;
    this.job = job;
  }

  @Override
  public final Object invoke(Object obj) {
    int i = this.kind;
    PendingRequest pendingRequest = this.job;
    switch (i) {
      case 0:
        Throwable th = (Throwable) obj;
        pendingRequest.cancel();
        return UnitResult.INSTANCE;
      case 1:
        Throwable th2 = (Throwable) obj;
        pendingRequest.cancel();
        return UnitResult.INSTANCE;
      default:
        Throwable th3 = (Throwable) obj;
        pendingRequest.cancel();
        return UnitResult.INSTANCE;
    }
  }
}
