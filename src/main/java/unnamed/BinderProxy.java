/*
 * Passes the binder, string and int straight to BinderProxyBase.
 */
package unnamed;

import android.os.IBinder;

public class BinderProxy extends BinderProxyBase {
  public BinderProxy(IBinder iBinder, String str, int i) {
    super(iBinder, str, i);
  }
}
