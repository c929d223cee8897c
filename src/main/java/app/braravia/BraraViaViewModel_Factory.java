/*
 * Dagger factory for BraraViaViewModel. create() wraps a CableMonitor provider, and get() builds a
 * fresh view model from whatever that provider returns.
 */
package app.braravia;

import app.usb.connection.CableMonitor;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new BraraViaViewModel on every get().
 */
public final class BraraViaViewModel_Factory implements Factory<BraraViaViewModel> {
    private final Provider<CableMonitor> usbConnectionProvider;

    public BraraViaViewModel_Factory(Provider<CableMonitor> usbConnectionProvider) {
        this.usbConnectionProvider = usbConnectionProvider;
    }

    @Override
    public BraraViaViewModel get() {
        // The provider is asked on every call. Whether view models share one CableMonitor depends
        // on how that provider is scoped, not on this factory.
        return newInstance(usbConnectionProvider.get());
    }

    public static BraraViaViewModel_Factory create(Provider<CableMonitor> usbConnectionProvider) {
        return new BraraViaViewModel_Factory(usbConnectionProvider);
    }

    /**
     * Static entry point, so a view model can be built with an explicit CableMonitor without going
     * through a provider.
     */
    public static BraraViaViewModel newInstance(CableMonitor usbConnection) {
        return new BraraViaViewModel(usbConnection);
    }
}
