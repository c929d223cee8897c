/*
 * Calls the remote service through the base class, using transaction code 2 for the boolean query
 * and 1 for the identifier, and recycles each reply after reading it.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends AdvertisingIdProxyBase implements AdvertisingIdService {
    @Override
    public final boolean isAdTrackingAllowed(boolean flag) throws RemoteException {
        Parcel requestParcel = newRequestParcel();
        ParcelUtils.writeBoolean(requestParcel, true);
        Parcel response = transactAndRead(2, requestParcel);
        boolean result = ParcelUtils.readBoolean(response);
        response.recycle();
        return result;
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        // The request carries only the interface token; the reply is read as one string, which may
        // be null.
        Parcel parcelReceived = transactAndRead(1, newRequestParcel());
        String id = parcelReceived.readString();
        parcelReceived.recycle();
        return id;
    }

    AdvertisingIdServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }
}
