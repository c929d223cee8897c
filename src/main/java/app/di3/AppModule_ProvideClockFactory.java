/*
 * Supplies FirmwareStorage through AppModule.provideClock, which takes no inputs, so the factory
 * holds only the module.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import firmware.FirmwareStorage;

public final class AppModule_ProvideClockFactory implements Factory<FirmwareStorage> {
	private final AppModule module;

	public AppModule_ProvideClockFactory(AppModule module) {
		this.module = module;
	}

	public static AppModule_ProvideClockFactory create(AppModule module) {
		return new AppModule_ProvideClockFactory(module);
	}

	public static FirmwareStorage provideClock(AppModule instance) {
		// Each call builds a new FirmwareStorage in the module; a null would raise
		// NullPointerException.
		return Preconditions.checkNotNull(instance.provideClock());
	}

	@Override
	public FirmwareStorage get() {
		return provideClock(module);
	}
}
