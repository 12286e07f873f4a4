package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Registration state of PinSetupActivity, kept across recreation: the state (a PinResult, code 1
 * idle .. 5 failure) with its observers, and the call in flight.
 */
public final class PinViewModel {
    public final State state = new State();
    /** The state as observed by the screen. */
    public final State result = state;
    public PendingRequest pendingCall;
    /** Token from the registration reply, kept until the follow-up log-in. */
    public String token = "";

    public final boolean isRunning() {
        return getPendingState() == 2;
    }

    public final boolean isPending() {
        return isRunning();
    }

    public final int getPendingState() {
        return state.value.code;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    /** A value whose observers hear each change on the main thread, while their screen lives. */
    public static final class State {
        public PinResult value = new PinResult("", 1);
        public final ArrayList<Activity> owners = new ArrayList<>();
        public final ArrayList<ResultListener> listeners = new ArrayList<>();
        public final Handler handler = new Handler(Looper.getMainLooper());

        public final void observe(Activity owner, ResultListener listener) {
            owners.add(owner);
            listeners.add(listener);
            listener.onResult(value);
        }

        public final void set(PinResult newValue) {
            value = newValue;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                handler.post(() -> set(newValue));
                return;
            }
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (owners.get(i).isDestroyed()) {
                    owners.remove(i);
                    listeners.remove(i);
                }
            }
            for (ResultListener listener : new ArrayList<>(listeners)) {
                listener.onResult(newValue);
            }
        }
    }
}
