/*
 * Supplies LockOperation by resolving eight dependencies from providers on each get() and passing
 * them to AppModule.provideLockOperation, which adds the background dispatcher itself.
 * FirmwareRepository, CancelListUtil, Transport and Analytics each have their own AppModule
 * factory, so this factory can be wired to their outputs. Nothing is cached: each get() queries
 * every provider again and returns a new LockOperation from the module.
 */
package app.di3;

import com.assaabloy.hospitality.vostio.lock.operation.LockOperation;
import com.assaabloy.hospitality.vostio.login.UserRepository;
import com.gardador.servicetool.common_android.NtpTimeProvider;
import com.gardador.servicetool.common_android.util.VostioEncryptor;

import app.usb.connection.CableMonitor;
import app.cancellist.CancelListUtil;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import firmware.FirmwareRepository;
import services.Analytics;
import services.Transport;

public final class AppModule_ProvideLockOperationFactory implements Factory<LockOperation> {
	private final AppModule module;
	private final Provider<CableMonitor> cableMonitorProvider;
	private final Provider<FirmwareRepository> firmwareRepositoryProvider;
	private final Provider<CancelListUtil> cryptoHelperProvider;
	private final Provider<NtpTimeProvider> timeProviderProvider;
	private final Provider<UserRepository> userRepositoryProvider;
	private final Provider<VostioEncryptor> encryptorProvider;
	private final Provider<Transport> transportProvider;
	private final Provider<Analytics> analyticsProvider;

	/**
	 * The module and the eight providers all have distinct types, so a misordered call fails to
	 * compile rather than swapping dependencies.
	 */
	public AppModule_ProvideLockOperationFactory(
			AppModule module,
			Provider<CableMonitor> cableMonitorProvider,
			Provider<FirmwareRepository> firmwareRepositoryProvider,
			Provider<CancelListUtil> cryptoHelperProvider,
			Provider<NtpTimeProvider> timeProviderProvider,
			Provider<UserRepository> userRepositoryProvider,
			Provider<VostioEncryptor> encryptorProvider,
			Provider<Transport> transportProvider,
			Provider<Analytics> analyticsProvider) {
		this.module = module;
		this.cableMonitorProvider = cableMonitorProvider;
		this.firmwareRepositoryProvider = firmwareRepositoryProvider;
		this.cryptoHelperProvider = cryptoHelperProvider;
		this.timeProviderProvider = timeProviderProvider;
		this.userRepositoryProvider = userRepositoryProvider;
		this.encryptorProvider = encryptorProvider;
		this.transportProvider = transportProvider;
		this.analyticsProvider = analyticsProvider;
	}

	public static AppModule_ProvideLockOperationFactory create(
			AppModule module,
			Provider<CableMonitor> cableMonitorProvider,
			Provider<FirmwareRepository> firmwareRepositoryProvider,
			Provider<CancelListUtil> cryptoHelperProvider,
			Provider<NtpTimeProvider> timeProviderProvider,
			Provider<UserRepository> userRepositoryProvider,
			Provider<VostioEncryptor> encryptorProvider,
			Provider<Transport> transportProvider,
			Provider<Analytics> analyticsProvider) {
		return new AppModule_ProvideLockOperationFactory(module, cableMonitorProvider, firmwareRepositoryProvider, cryptoHelperProvider, timeProviderProvider, userRepositoryProvider, encryptorProvider, transportProvider, analyticsProvider);
	}

	public static LockOperation provideLockOperation(
			AppModule instance,
			CableMonitor cableMonitor,
			FirmwareRepository firmwareRepository,
			CancelListUtil cryptoHelper,
			NtpTimeProvider timeProvider,
			UserRepository userRepository,
			VostioEncryptor encryptor,
			Transport transport,
			Analytics session) {
		// The module receives the arguments in constructor order, and checkNotNull turns a null
		// result into a NullPointerException.
		return Preconditions.checkNotNull(
				instance.provideLockOperation(cableMonitor,
						firmwareRepository,
						cryptoHelper,
						timeProvider,
						userRepository,
						encryptor,
						transport,
						session));
	}

	@Override
	public LockOperation get() {
		// The eight providers are queried left to right on every call, starting with the cable
		// monitor and ending with analytics.
		return provideLockOperation(module,
				cableMonitorProvider.get(),
				firmwareRepositoryProvider.get(),
				cryptoHelperProvider.get(),
				timeProviderProvider.get(),
				userRepositoryProvider.get(),
				encryptorProvider.get(),
				transportProvider.get(),
				analyticsProvider.get());
	}
}
