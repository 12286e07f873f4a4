// Stand-in for the maps binder proxy base (maps.zza): the gms proxy with the maps call names.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy extends BinderProxyBase {
    public RemoteProxy(IBinder remote, String descriptor) {
        super(remote, descriptor, 0);
    }

    public Parcel transactAndRead(Parcel data, int code) throws RemoteException {
        return transact(data, code);
    }

    public void transactOneway(Parcel data, int code) throws RemoteException {
        transactNoReply(data, code);
    }
}
