package app.di4;

import app.core2.KeyboardUtils;

import inject.Checks;
import inject.Supplier;

/**
 * Returns a new KeyboardUtils from the module on each get().
 */
public final class PreferenceStoreFactory implements Supplier<KeyboardUtils> {
    private final ServiceToolModule module;

    public PreferenceStoreFactory(ServiceToolModule module) {
        this.module = module;
    }

    @Override
    public KeyboardUtils get() {
        return proxyProvidePreferenceStore(this.module);
    }

    public static PreferenceStoreFactory create(ServiceToolModule module) {
        return new PreferenceStoreFactory(module);
    }

    /**
     * Static entry point; the null check rejects a null instance.
     */
    public static KeyboardUtils proxyProvidePreferenceStore(ServiceToolModule instance) {
        return Checks.nonNull(instance.providePreferenceStore());
    }
}
