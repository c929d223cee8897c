/*
 * Injects dependencies into an EncoderOperationService; the nested Builder builds this injector
 * from a given service instance.
 */
package app.di3;

import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationService;

import dagger.android.AndroidInjector;

public interface EncoderOperationServiceSubcomponent
		extends AndroidInjector<EncoderOperationService> {
	interface Builder extends AndroidInjector.Factory<EncoderOperationService> {
	}
}
