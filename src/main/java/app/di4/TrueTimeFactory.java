package app.di4;

import com.instacart.library.truetime.d_2;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Delegates to the module on each call, which configures the time host every time.
 */
public final class TrueTimeFactory implements Factory<d_2> {
    private final ServiceToolModule module;

    public TrueTimeFactory(ServiceToolModule module) {
        this.module = module;
    }

    @Override
    public d_2 get() {
        return proxyProvideTrueTime(this.module);
    }

    public static TrueTimeFactory create(ServiceToolModule module) {
        return new TrueTimeFactory(module);
    }

    /**
     * Rejects a null client from the module.
     */
    public static d_2 proxyProvideTrueTime(ServiceToolModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideTrueTime());
    }
}
