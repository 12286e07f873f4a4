/*
 * Joins BinderProxyBase with BinderInterface, passing constructor arguments straight to the base
 * class.
 */
package unnamed;

import android.os.IBinder;

public final class InterfaceBinderProxy extends BinderProxyBase implements BinderInterface {
  public InterfaceBinderProxy(IBinder iBinder, String str, int i) {
    super(iBinder, str, i);
  }
}
