// Stand-in for the gms binder proxy base (zza): wraps a binder and sends it parcels that start with
// the interface token. The binders behind these proxies are in-process stand-ins (LocalService);
// nothing here reaches a Google service.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxyBase {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxyBase(IBinder remote, String descriptor, int unused) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public IBinder asBinder() {
        return remote;
    }

    public Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    public Parcel obtainData() {
        return obtainParcel();
    }

    /** Sends the parcel and returns the reply, positioned after its exception header. */
    public Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    public void transactNoReply(Parcel data, int code) throws RemoteException {
        transact(data, code).recycle();
    }

    public Parcel transactWithReply(Parcel data, int code) {
        try {
            return transact(data, code);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    public void transactOneWay(Parcel data, int code) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }

    public void sendTransaction(Parcel data, int code) {
        transactWithReply(data, code).recycle();
    }

    /** An in-process binder: checks the interface token, writes "no exception", then handles. */
    public abstract static class LocalService extends Binder {
        private final String descriptor;

        protected LocalService(String descriptor) {
            this.descriptor = descriptor;
            attachInterface(null, descriptor);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(descriptor);
            if (reply != null) reply.writeNoException();
            handle(code, data, reply);
            return true;
        }

        protected abstract void handle(int code, Parcel data, Parcel reply);
    }
}
