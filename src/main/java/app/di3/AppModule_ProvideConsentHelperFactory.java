/*
 * Wraps AppModule.provideConsentHelper so CrashlyticsHelper can be requested through the Factory
 * interface; create builds the factory and the static method serves callers that already hold the
 * arguments.
 */
package app.di3;

import app.core2.UserPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.crashlytics.CrashlyticsHelper;

/**
 * Supplies CrashlyticsHelper, resolving UserPreferences from its provider on each get().
 */
public final class AppModule_ProvideConsentHelperFactory implements Factory<CrashlyticsHelper> {
	private final AppModule module;
	private final Provider<UserPreferences> userPreferencesProvider;

	public AppModule_ProvideConsentHelperFactory(
			AppModule module, Provider<UserPreferences> userPreferencesProvider) {
		this.module = module;
		this.userPreferencesProvider = userPreferencesProvider;
	}

	/**
	 * The UserPreferences value fetched by get() is forwarded to the module, and a null result
	 * from the module raises NullPointerException via checkNotNull.
	 */
	public static CrashlyticsHelper provideConsentHelper(AppModule instance, UserPreferences userPreferences) {
		return Preconditions.checkNotNull(instance.provideConsentHelper(userPreferences));
	}

	public static AppModule_ProvideConsentHelperFactory create(AppModule module, Provider<UserPreferences> userPreferencesProvider) {
		return new AppModule_ProvideConsentHelperFactory(module, userPreferencesProvider);
	}

	@Override
	public CrashlyticsHelper get() {
		return provideConsentHelper(module, userPreferencesProvider.get());
	}
}
