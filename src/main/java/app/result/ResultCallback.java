/*
 * Binder interface that delivers one result, a code and a Bundle, across processes. Stub is the
 * receiving side and decodes transaction 1 into onReceiveResult. asInterface hands a caller either
 * the local Stub or a Proxy around a remote binder. ParcelHelper reads the nullable Bundle in the
 * layout it was written.
 */
package app.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ResultCallback extends IInterface {

    void onReceiveResult(int resultCode, Bundle resultData);

    abstract class Stub extends Binder implements ResultCallback {

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // returns it directly within the same process.
            attachInterface(this, "android.support.v4.os.IResultReceiver");
        }

        /**
         * Cast an IBinder object into an android.support.v4.os.IResultReceiver interface,
         * generating a proxy if needed.
         *
         * @param obj A binder object
         * @return android.support.v4.os.IResultReceiver instance
         */
        public static ResultCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface("android.support.v4.os.IResultReceiver");
            if (iface != null && iface instanceof ResultCallback) {
                return (ResultCallback) iface;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            // Codes from 1 to 16777215 are the user call range, and each must begin with the
            // interface token. enforceInterface throws SecurityException when the token does not
            // match.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("android.support.v4.os.IResultReceiver");
            }
            // INTERFACE_TRANSACTION lies outside that range, so it is answered with the descriptor
            // without a token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("android.support.v4.os.IResultReceiver");
                return true;
            }
            switch (code) {
                case 1: {
                    // Reads the result code first and then the Bundle, so a sender must write them
                    // in that order.
                    onReceiveResult(data.readInt(), (Bundle) ParcelHelper.readParcelable(data,
                            Bundle.CREATOR));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ResultCallback {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public void onReceiveResult(int resultCode, Bundle resultData) {
                throw new UnsupportedOperationException();
            }
        }
    }

    abstract class ParcelHelper {
        private static Object readParcelable(Parcel parcel, Parcelable.Creator c) {
            // A leading int of 0 marks a null value. Any other value means the object follows and
            // is built by the given creator.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }
    }
}
