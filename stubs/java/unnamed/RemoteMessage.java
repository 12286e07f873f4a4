// Stand-in for FCM RemoteMessage: the message's bundle, its data map (made once, by the service)
// and its parsed notification (made once).
package unnamed;

import android.os.Bundle;

public final class RemoteMessage {
    public final Bundle bundle;
    public DataMap data;
    public TaskDispatcher parsed;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
