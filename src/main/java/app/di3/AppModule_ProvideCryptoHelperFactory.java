package app.di3;

import crypto.CryptoHelper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a CryptoHelper from AppModule on each get(); it needs no other dependencies.
 */
public final class AppModule_ProvideCryptoHelperFactory implements Factory<CryptoHelper> {
	private final AppModule module;

	public AppModule_ProvideCryptoHelperFactory(AppModule module) {
		this.module = module;
	}

	public static CryptoHelper provideCryptoHelper(AppModule instance) {
		return Preconditions.checkNotNull(instance.provideCryptoHelper());
	}

	public static AppModule_ProvideCryptoHelperFactory create(AppModule module) {
		return new AppModule_ProvideCryptoHelperFactory(module);
	}

	@Override
	public CryptoHelper get() {
		return provideCryptoHelper(module);
	}
}
