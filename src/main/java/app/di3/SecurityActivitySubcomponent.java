/*
 * Injects SecurityActivity's dependencies; the nested Builder creates this injector from the
 * activity instance.
 */
package app.di3;

import com.assaabloy.hospitality.vostio.security.SecurityActivity;

import dagger.android.AndroidInjector;

public interface SecurityActivitySubcomponent extends AndroidInjector<SecurityActivity> {
	interface Builder extends AndroidInjector.Factory<SecurityActivity> {
	}
}
