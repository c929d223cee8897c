/*
 * Supplies Analytics by resolving the Application and UserPreferences providers on each get() and
 * passing both to AppModule.provideSession. No instance is kept, so each get() produces a new
 * Analytics from the module. The static provide method serves callers that hold resolved values,
 * and create builds the factory.
 */
package app.di3;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import services.Analytics;
import app.core2.UserPreferences;

public final class AppModule_ProvideSessionFactory implements Factory<Analytics> {
	private final AppModule module;
	private final Provider<Application> applicationProvider;
	private final Provider<UserPreferences> userPreferencesProvider;

	public AppModule_ProvideSessionFactory(
			AppModule module, Provider<Application> applicationProvider, Provider<UserPreferences> userPreferencesProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
		this.userPreferencesProvider = userPreferencesProvider;
	}

	public static Analytics provideSession(
			AppModule instance, Application application, UserPreferences userPreferences) {
		// A null from the module triggers a NullPointerException via checkNotNull.
		return Preconditions.checkNotNull(
				instance.provideSession(application, userPreferences));
	}

	public static AppModule_ProvideSessionFactory create(
			AppModule module, Provider<Application> applicationProvider, Provider<UserPreferences> userPreferencesProvider) {
		return new AppModule_ProvideSessionFactory(module, applicationProvider, userPreferencesProvider);
	}

	@Override
	public Analytics get() {
		// The application is resolved before the preferences, following left-to-right argument
		// evaluation.
		return provideSession(module, applicationProvider.get(), userPreferencesProvider.get());
	}
}
