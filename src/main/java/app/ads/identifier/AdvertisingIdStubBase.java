/*
 * Binder base for the service side of the advertising-id interface. asBinder returns the object
 * itself, because it is both the binder and the interface.
 */
package app.ads.identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the service side: the binder is the interface itself.
 */
public class AdvertisingIdStubBase extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
