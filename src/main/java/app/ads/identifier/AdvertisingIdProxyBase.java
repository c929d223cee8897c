/*
 * Client-side base for Binder calls: it holds the remote binder and interface descriptor, builds
 * request parcels stamped with that descriptor, and sends them, handing back the reply.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdProxyBase implements IInterface {

    protected AdvertisingIdProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;

    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    protected final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Always recycles the request; the caller owns the returned reply and must recycle it.
     * readException rethrows an error the remote side wrote into the reply.
     */
    protected final Parcel transactAndRead(int transactionId, Parcel parcelToSend) throws RemoteException {
        Parcel parcelReceived = Parcel.obtain();
        try {
            remote.transact(transactionId, parcelToSend, parcelReceived, 0);
            parcelReceived.readException();
        } catch (RuntimeException exception) {
            parcelReceived.recycle();
            throw exception;
        } finally {
            parcelToSend.recycle();
        }
        return parcelReceived;
    }

    private final IBinder remote;
    private final String descriptor;
}
