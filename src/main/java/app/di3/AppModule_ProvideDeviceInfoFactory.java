/*
 * Supplies UsbIntents through AppModule.provideDeviceInfo, which needs no inputs, so only the
 * module is held.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.res.ids.UsbIntents;

public final class AppModule_ProvideDeviceInfoFactory implements Factory<UsbIntents> {
	private final AppModule module;

	public AppModule_ProvideDeviceInfoFactory(AppModule module) {
		this.module = module;
	}

	public static AppModule_ProvideDeviceInfoFactory create(AppModule module) {
		return new AppModule_ProvideDeviceInfoFactory(module);
	}

	public static UsbIntents provideDeviceInfo(AppModule instance) {
		// A new UsbIntents is built on each call; checkNotNull rejects a null with
		// NullPointerException.
		return Preconditions.checkNotNull(instance.provideDeviceInfo());
	}

	@Override
	public UsbIntents get() {
		return provideDeviceInfo(module);
	}
}
