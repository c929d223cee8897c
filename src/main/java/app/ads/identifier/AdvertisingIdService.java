/*
 * Binder interface with two remote calls: a tracking-allowed query and an identifier read.
 */
package app.ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    boolean isAdTrackingAllowed(boolean flag) throws RemoteException;

    String getAdvertisingId() throws RemoteException;
}
