/*
 * Supplies Transport by fetching UserPreferences from its provider on each get() and passing it to
 * AppModule.provideTransport, which builds a new Transport on each call.
 */
package app.di3;

import app.core2.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import services.Transport;

public final class AppModule_ProvideTransportFactory implements Factory<Transport> {
	private final AppModule module;
	private final Provider<UserPreferences> userPreferencesProvider;

	public AppModule_ProvideTransportFactory(
			AppModule module,
			Provider<UserPreferences> userPreferencesProvider) {
		this.module = module;
		this.userPreferencesProvider = userPreferencesProvider;
	}

	public static AppModule_ProvideTransportFactory create(
			AppModule module,
			Provider<UserPreferences> userPreferencesProvider) {
		return new AppModule_ProvideTransportFactory(module, userPreferencesProvider);
	}

	public static Transport provideTransport(AppModule instance, UserPreferences userPreferences) {
		// checkNotNull throws NullPointerException on a null module result; this static form also
		// lets callers bypass the factory with a resolved UserPreferences.
		return Preconditions.checkNotNull(instance.provideTransport(userPreferences));
	}

	@Override
	public Transport get() {
		return provideTransport(module, userPreferencesProvider.get());
	}
}
