/*
 * Lets PushTokenProvider be requested through the Factory interface by delegating to
 * AppModule.provideNavigator, which constructs a new instance on each call.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import firebase.PushTokenProvider;

/**
 * Supplies a PushTokenProvider from AppModule on each get(); it needs no other dependencies.
 */
public final class AppModule_ProvideNavigatorFactory implements Factory<PushTokenProvider> {
	private final AppModule module;

	public AppModule_ProvideNavigatorFactory(AppModule module) {
		this.module = module;
	}

	public static PushTokenProvider provideNavigator(AppModule instance) {
		// checkNotNull throws NullPointerException if the module returns null, so get() never
		// yields null.
		return Preconditions.checkNotNull(instance.provideNavigator());
	}

	public static AppModule_ProvideNavigatorFactory create(AppModule module) {
		return new AppModule_ProvideNavigatorFactory(module);
	}

	@Override
	public PushTokenProvider get() {
		return provideNavigator(module);
	}
}
