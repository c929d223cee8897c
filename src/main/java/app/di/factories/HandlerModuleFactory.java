/*
 * Wraps HandlerModule so the Handler can be requested lazily: get() resolves the SecurityActivity
 * from its Provider and asks the module for a Handler on that activity's main Looper.
 */
package app.di.factories;

import android.os.Handler;

import com.assaabloy.hospitality.vostio.security.SecurityActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerModuleFactory implements Factory<Handler> {
    private final HandlerModule module;
    private final Provider<SecurityActivity> activityProvider;

    public HandlerModuleFactory(HandlerModule module, Provider<SecurityActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public static HandlerModuleFactory create(HandlerModule module, Provider<SecurityActivity> activityProvider) {
        return new HandlerModuleFactory(module, activityProvider);
    }

    public static Handler provideHandler(HandlerModule module, SecurityActivity activity) {
        // A new Handler is created per call, so callers that need one shared instance must hold on
        // to it; a null result is rejected.
        return Preconditions.checkNotNullFromProvides(module.provideHandler(activity));
    }

    @Override
    public Handler get() {
        return provideHandler(module, activityProvider.get());
    }
}
