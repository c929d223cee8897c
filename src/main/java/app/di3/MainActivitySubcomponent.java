/*
 * Injects MainActivity's dependencies; the nested Builder creates this injector from an activity
 * instance.
 */
package app.di3;

import com.assaabloy.hospitality.vostio.ui.MainActivity;

import dagger.android.AndroidInjector;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
	interface Builder extends AndroidInjector.Factory<MainActivity> {
	}
}
