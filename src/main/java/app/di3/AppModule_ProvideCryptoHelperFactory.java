/*
 * Exposes AppModule.provideCryptoHelper as a Factory, so CancelListUtil can be passed wherever a
 * Provider is expected, such as LockOperation's factory.
 */
package app.di3;

import app.cancellist.CancelListUtil;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a CancelListUtil from AppModule on each get(); it needs no other dependencies.
 */
public final class AppModule_ProvideCryptoHelperFactory implements Factory<CancelListUtil> {
	private final AppModule module;

	public AppModule_ProvideCryptoHelperFactory(AppModule module) {
		this.module = module;
	}

	public static CancelListUtil provideCryptoHelper(AppModule instance) {
		// Because the module calls new each time, every get() returns a distinct CancelListUtil; a
		// null would raise NullPointerException.
		return Preconditions.checkNotNull(instance.provideCryptoHelper());
	}

	public static AppModule_ProvideCryptoHelperFactory create(AppModule module) {
		return new AppModule_ProvideCryptoHelperFactory(module);
	}

	@Override
	public CancelListUtil get() {
		return provideCryptoHelper(module);
	}
}
