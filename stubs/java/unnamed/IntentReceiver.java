// Stand-in for FCM EnhancedIntentService: a service that handles the intents it is started with.
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class IntentReceiver extends Service {
    public abstract void handleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
