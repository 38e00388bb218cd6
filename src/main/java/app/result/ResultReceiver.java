/*
 * Parcelable handle that lets another process send a result back. Writing it parcels a binder stub
 * whose incoming calls run onReceiveResult, posted to the handler when one is set. Reading it back
 * wraps the received binder through ResultCallback.Stub.asInterface.
 */
package app.result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable {

    ResultCallback receiver;
    final boolean local;
    final Handler handler;

    class ReceiverStub extends ResultCallback.Stub {

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // A handler moves onReceiveResult onto its own thread. With a null handler the call
            // runs on the thread that delivered the transaction.
            Handler h = handler;
            if (h != null) {
                handler.post(new ReceiveRunnable(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }

    class ReceiveRunnable implements Runnable {

        final int resultCode;
        final Bundle resultData;

        ReceiveRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        public void run() {
            onReceiveResult(resultCode, resultData);
        }
    }

    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Locked so that concurrent writes create at most one stub, and every parcel of this
        // object then carries the same binder.
        synchronized (this) {
            if (receiver == null) {
                receiver = new ReceiverStub();
            }
            parcel.writeStrongBinder(receiver.asBinder());
        }
    }

    /**
     * Instances read from a parcel have no handler and keep the unparcelled interface as their
     * receiver.
     */
    ResultReceiver(Parcel parcel) {
        local = false;
        handler = null;
        receiver = ResultCallback.Stub.asInterface(parcel.readStrongBinder());
    }

    public static final Creator<ResultReceiver> CREATOR =
            new Creator<ResultReceiver>() {
                public ResultReceiver createFromParcel(Parcel in) {
                    return new ResultReceiver(in);
                }

                public ResultReceiver[] newArray(int size) {
                    return new ResultReceiver[size];
                }
            };
}
