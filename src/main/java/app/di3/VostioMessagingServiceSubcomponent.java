/*
 * Injects dependencies into VostioMessagingService; the nested Builder builds this injector from a
 * service instance.
 */
package app.di3;

import com.assaabloy.hospitality.vostio.VostioMessagingService;

import dagger.android.AndroidInjector;

public interface VostioMessagingServiceSubcomponent
		extends AndroidInjector<VostioMessagingService> {
	interface Builder extends AndroidInjector.Factory<VostioMessagingService> {
	}
}
