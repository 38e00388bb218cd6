/*
 * Base for client-side binder proxies. A subclass gets a parcel already holding the interface
 * token from newTokenParcel, writes its arguments into it and passes it to transactAndRead for the
 * reply.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    protected RemoteProxy(IBinder iBinder, String descriptor) {
        this.remote = iBinder;
        this.descriptor = descriptor;
    }

    /**
     * Always recycles the request parcel, so callers must not touch it afterwards. The returned
     * reply belongs to the caller to read and recycle. readException rethrows an exception written
     * by the remote side.
     */
    protected final Parcel transactAndRead(int method, Parcel in) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        try {
            remote.transact(method, in, parcel, 0);
            parcel.readException();
            return parcel;
        } catch (RuntimeException e) {
            parcel.recycle();
            throw e;
        } finally {
            in.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel newTokenParcel() {
        Parcel in = Parcel.obtain();
        in.writeInterfaceToken(descriptor);
        return in;
    }
}
