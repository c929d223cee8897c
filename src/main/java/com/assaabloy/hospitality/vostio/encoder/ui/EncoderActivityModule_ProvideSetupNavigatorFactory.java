/*
 * Wraps the module's navigator method as a Factory whose get takes the current activity from its
 * provider, while the static helper can be called without a factory and throws when the module
 * returns null.
 */
package com.assaabloy.hospitality.vostio.encoder.ui;

import app.setup.SetupNavigator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the set-up navigator bound to one encoder activity.
 */
public final class EncoderActivityModule_ProvideSetupNavigatorFactory implements Factory<SetupNavigator> {
    private final EncoderActivityModule module;
    private final Provider<EncoderActivity> activityProvider;

    public EncoderActivityModule_ProvideSetupNavigatorFactory(EncoderActivityModule module, Provider<EncoderActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public SetupNavigator get() {
        // Builds a new navigator on each call for whatever activity the provider yields at that
        // moment.
        return provideSetupNavigator(module, activityProvider.get());
    }

    public static EncoderActivityModule_ProvideSetupNavigatorFactory create(EncoderActivityModule module, Provider<EncoderActivity> activityProvider) {
        return new EncoderActivityModule_ProvideSetupNavigatorFactory(module, activityProvider);
    }

    public static SetupNavigator provideSetupNavigator(EncoderActivityModule instance, EncoderActivity activity) {
        return Preconditions.checkNotNullFromProvides(instance.provideSetupNavigator(activity));
    }
}
