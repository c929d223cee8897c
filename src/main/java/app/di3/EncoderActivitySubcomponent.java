/*
 * Injects EncoderActivity's dependencies; the nested Builder creates this injector from the
 * activity instance.
 */
package app.di3;

import com.assaabloy.hospitality.vostio.encoder.ui.EncoderActivity;

import dagger.android.AndroidInjector;

public interface EncoderActivitySubcomponent extends AndroidInjector<EncoderActivity> {
	interface Builder extends AndroidInjector.Factory<EncoderActivity> {
	}
}
