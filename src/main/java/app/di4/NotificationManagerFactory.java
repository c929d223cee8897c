/*
 * Supplies the platform NotificationManager to Dagger: get() takes the Application from its
 * provider and calls ServiceToolModule.provideNotificationManager, which looks the service up.
 * checkNotNullFromProvides turns a null lookup into a NullPointerException rather than injecting
 * null.
 */
package app.di4;

import android.app.Application;
import android.app.NotificationManager;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationManagerFactory implements Factory<NotificationManager> {
    private final Provider<Application> applicationProvider;
    private final ServiceToolModule module;

    public NotificationManagerFactory(ServiceToolModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public NotificationManager get() {
        // Each call re-reads the Application and repeats the system-service lookup; nothing is
        // stored in this factory.
        return proxyProvideNotificationManager(this.module, this.applicationProvider.get());
    }

    public static NotificationManagerFactory create(ServiceToolModule module, Provider<Application> applicationProvider) {
        return new NotificationManagerFactory(module, applicationProvider);
    }

    public static NotificationManager proxyProvideNotificationManager(ServiceToolModule instance, Application app) {
        return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(app));
    }
}
