// Stand-in for the cloud-messaging Rpc to Play services. There is no Play services here, so every
// send fails the way the library reports a missing service.
package unnamed;

import android.os.Bundle;

import java.io.IOException;

public final class RpcClient {
    public TaskImpl send(Bundle data) {
        TaskCallback result = new TaskCallback();
        result.future.fail(new IOException("MISSING_INSTANCEID_SERVICE"));
        return result.task;
    }
}
