/*
 * Turns an IBinder into the service interface: null in gives null, a local object of the right
 * type found under the descriptor is returned directly, and anything else is wrapped in a proxy.
 */
package app.ads.identifier;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends AdvertisingIdStubBase implements AdvertisingIdService {

    public static AdvertisingIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface chain = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return chain instanceof AdvertisingIdService ? (AdvertisingIdService) chain : new AdvertisingIdServiceProxy(binder);
    }

}
