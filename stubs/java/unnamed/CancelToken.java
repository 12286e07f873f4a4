// Stand-in for gms ICancelToken: cancels a running call.
package unnamed;

import android.os.IInterface;

public interface CancelToken extends IInterface {
}
