package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import services.Navigator;

/**
 * Supplies a Navigator from AppModule on each get(); it needs no other dependencies.
 */
public final class AppModule_ProvideNavigatorFactory implements Factory<Navigator> {
	private final AppModule module;

	public AppModule_ProvideNavigatorFactory(AppModule module) {
		this.module = module;
	}

	public static Navigator provideNavigator(AppModule instance) {
		return Preconditions.checkNotNull(instance.provideNavigator());
	}

	public static AppModule_ProvideNavigatorFactory create(AppModule module) {
		return new AppModule_ProvideNavigatorFactory(module);
	}

	@Override
	public Navigator get() {
		return provideNavigator(module);
	}
}
