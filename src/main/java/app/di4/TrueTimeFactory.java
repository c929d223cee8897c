/*
 * Supplies a TrueTime client to Dagger with no dependencies: get() calls
 * ServiceToolModule.provideTrueTime, and checkNotNullFromProvides rejects null with a
 * NullPointerException.
 */
package app.di4;

import com.instacart.library.truetime.TrueTime;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class TrueTimeFactory implements Factory<TrueTime> {
    private final ServiceToolModule module;

    public TrueTimeFactory(ServiceToolModule module) {
        this.module = module;
    }

    @Override
    public TrueTime get() {
        // Each call builds and configures a new client.
        return proxyProvideTrueTime(this.module);
    }

    public static TrueTimeFactory create(ServiceToolModule module) {
        return new TrueTimeFactory(module);
    }

    public static TrueTime proxyProvideTrueTime(ServiceToolModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideTrueTime());
    }
}
