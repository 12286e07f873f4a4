// Stand-in for a gms service IInterface implemented by its binder proxy.
package unnamed;

import android.os.IInterface;

public interface BinderInterface extends IInterface {
}
