// Stand-in for the maps MapView DeferredLifecycleHelper: makes the view delegate when the MapView
// is created and runs lifecycle steps with it. The delegate is in-process, so it exists at once
// and no step waits.
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.maps.MapView;

public final class MapLifecycleHelper {
    public static final int DESTROYED = 0;
    public static final int CREATED = 1;
    public static final int STARTED = 2;
    public static final int RESUMED = 3;

    public final MapView map;
    // The view delegate, null before onCreate and after onDestroy.
    public ViewDelegate delegate;
    // The state bundle handed to onCreate.
    public Object savedState;
    public int state = DESTROYED;

    public MapLifecycleHelper(MapView map) {
        this.map = map;
    }

    public void onCreate(Bundle bundle) {
        savedState = bundle == null ? null : new Bundle(bundle);
        delegate = new ViewDelegate(map, new RemoteMapProxy(new ViewService()));
        state = CREATED;
    }

    public void onDestroy() {
        delegate = null;
        state = DESTROYED;
    }

    /** Runs the step now, making the delegate first when onCreate has not run. */
    public void dispatch(Bundle bundle, LifecycleStep step) {
        if (delegate == null) onCreate(bundle);
        step.run();
    }

    public void runWithDelegate(Bundle bundle, LifecycleCallback callback) {
        if (delegate == null) onCreate(bundle);
        callback.run();
    }

    /** The MapView's delegate (MapViewDelegate): the view it belongs to and its binder proxy. */
    public static final class ViewDelegate {
        public final RemoteMapProxy binder;

        public ViewDelegate(MapView owner, RemoteMapProxy binder) {
            this.binder = binder;
        }
    }

    /** IMapViewDelegate: 7 onSaveInstanceState (bundle in, bundle with the camera out). */
    private final class ViewService extends BinderProxyBase.LocalService {
        ViewService() {
            super("com.google.android.gms.maps.internal.IMapViewDelegate");
        }

        @Override
        protected void handle(int code, Parcel data, Parcel reply) {
            if (code != 7) throw new IllegalArgumentException("Unknown map view call " + code);
            Bundle out = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
            out.putAll(map.saveCamera());
            reply.writeInt(1);
            out.writeToParcel(reply, 0);
        }
    }
}
