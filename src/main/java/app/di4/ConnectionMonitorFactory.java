/*
 * Supplies a ContextConfig to Dagger: get() takes the Application from its provider and passes it
 * to ServiceToolModule.provideConnectionMonitor, which wraps it in a new ContextConfig. The result
 * goes through checkNotNullFromProvides, which throws a NullPointerException if the module returns
 * null.
 */
package app.di4;

import android.app.Application;

import app.util.ContextConfig;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConnectionMonitorFactory implements Factory<ContextConfig> {
    private final Provider<Application> applicationProvider;
    private final ServiceToolModule module;

    public ConnectionMonitorFactory(ServiceToolModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ContextConfig get() {
        // The provider read and the module call both repeat on every get(), so each call yields a
        // separate ContextConfig.
        return proxyProvideConnectionMonitor(this.module, this.applicationProvider.get());
    }

    public static ConnectionMonitorFactory create(ServiceToolModule module, Provider<Application> applicationProvider) {
        return new ConnectionMonitorFactory(module, applicationProvider);
    }

    public static ContextConfig proxyProvideConnectionMonitor(ServiceToolModule instance, Application app) {
        return Preconditions.checkNotNullFromProvides(instance.provideConnectionMonitor(app));
    }
}
