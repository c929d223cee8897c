/*
 * Supplies FirmwareRepository by resolving the Application, AppExecutors and FirmwareStorage
 * providers on each get() and handing them to AppModule.provideFirmwareRepository. The
 * FirmwareStorage provider is the route by which provideClock's output can reach this repository.
 * No result is kept between calls, so each get() returns whatever the module builds then.
 */
package app.di3;

import android.app.Application;

import app.core2.AppExecutors;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import firmware.FirmwareRepository;
import firmware.FirmwareStorage;

public final class AppModule_ProvideFirmwareRepositoryFactory
		implements Factory<FirmwareRepository> {
	private final AppModule module;
	private final Provider<Application> applicationProvider;
	private final Provider<AppExecutors> appExecutorsProvider;
	private final Provider<FirmwareStorage> firmwareStorageProvider;

	public AppModule_ProvideFirmwareRepositoryFactory(
			AppModule module,
			Provider<Application> applicationProvider,
			Provider<AppExecutors> appExecutorsProvider,
			Provider<FirmwareStorage> firmwareStorageProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
		this.appExecutorsProvider = appExecutorsProvider;
		this.firmwareStorageProvider = firmwareStorageProvider;
	}

	public static AppModule_ProvideFirmwareRepositoryFactory create(
			AppModule module,
			Provider<Application> applicationProvider,
			Provider<AppExecutors> appExecutorsProvider,
			Provider<FirmwareStorage> firmwareStorageProvider) {
		return new AppModule_ProvideFirmwareRepositoryFactory(module, applicationProvider, appExecutorsProvider, firmwareStorageProvider);
	}

	public static FirmwareRepository provideFirmwareRepository(
			AppModule instance,
			Application app,
			AppExecutors appExecutors,
			FirmwareStorage firmwareStorage) {
		// checkNotNull makes a null module result fail here with NullPointerException rather than
		// later in a caller.
		return Preconditions.checkNotNull(instance.provideFirmwareRepository(app, appExecutors, firmwareStorage));
	}

	@Override
	public FirmwareRepository get() {
		// Arguments are evaluated left to right: application first, then executors, then storage.
		return provideFirmwareRepository(module, applicationProvider.get(), appExecutorsProvider.get(), firmwareStorageProvider.get());
	}
}
