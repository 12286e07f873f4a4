// Stand-in for maps CameraUpdateFactory's delegate holder. The delegate is an in-process factory;
// call 8 is newLatLng(LatLng), answered with the CameraUpdate binder.
package unnamed;

import android.os.Parcel;

public final class CameraFactoryHolder {
    private static final String DESCRIPTOR = "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate";

    public static RemoteProxy delegate = new RemoteProxy(new BinderProxyBase.LocalService(DESCRIPTOR) {
        @Override
        protected void handle(int code, Parcel data, Parcel reply) {
            if (code != 8) throw new IllegalArgumentException("Unknown camera factory call " + code);
            reply.writeStrongBinder(new CameraUpdateHandle(ParcelUtils.readLatLng(data), Float.NaN, null, 0));
        }
    }, DESCRIPTOR);
}
