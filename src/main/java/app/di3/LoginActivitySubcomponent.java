/*
 * Injects LoginActivity's dependencies; the nested Builder creates this injector from the activity
 * instance.
 */
package app.di3;

import com.assaabloy.hospitality.vostio.login.ui.LoginActivity;

import dagger.android.AndroidInjector;

public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
	interface Builder extends AndroidInjector.Factory<LoginActivity> {
	}
}
