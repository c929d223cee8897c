/*
 * Supplies the AppUpdateManager from AppModule.provideKeyStore, resolving the Application from its
 * provider on each get(). Each get() asks the module again; this class caches nothing.
 */
package app.di3;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.android.play.core.appupdate.AppUpdateManager;
import javax.inject.Provider;

public final class AppModule_ProvideKeyStoreFactory implements Factory<AppUpdateManager> {
	private final AppModule module;
	private final Provider<Application> applicationProvider;

	public AppModule_ProvideKeyStoreFactory(AppModule module, Provider<Application> applicationProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
	}

	public static AppUpdateManager provideKeyStore(AppModule instance, Application application) {
		// checkNotNull converts a null manager into a NullPointerException, so callers of get()
		// never see null.
		return Preconditions.checkNotNull(instance.provideKeyStore(application));
	}

	public static AppModule_ProvideKeyStoreFactory create(AppModule module, Provider<Application> applicationProvider) {
		return new AppModule_ProvideKeyStoreFactory(module, applicationProvider);
	}

	@Override
	public AppUpdateManager get() {
		return provideKeyStore(module, applicationProvider.get());
	}
}
