/*
 * Supplies a KeyboardUtils to Dagger with no dependencies: get() calls
 * ServiceToolModule.providePreferenceStore, and checkNotNullFromProvides rejects a null result
 * with a NullPointerException.
 */
package app.di4;

import app.core2.KeyboardUtils;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class PreferenceStoreFactory implements Factory<KeyboardUtils> {
    private final ServiceToolModule module;

    public PreferenceStoreFactory(ServiceToolModule module) {
        this.module = module;
    }

    @Override
    public KeyboardUtils get() {
        // The module constructs a new instance on each call.
        return proxyProvidePreferenceStore(this.module);
    }

    public static PreferenceStoreFactory create(ServiceToolModule module) {
        return new PreferenceStoreFactory(module);
    }

    public static KeyboardUtils proxyProvidePreferenceStore(ServiceToolModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providePreferenceStore());
    }
}
