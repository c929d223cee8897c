/*
 * Injects SettingsFragment's dependencies; the nested Builder produces this injector from a
 * fragment instance.
 */
package app.di3;

import settings.SettingsFragment;

import dagger.android.AndroidInjector;

public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {

	interface Builder extends AndroidInjector.Factory<SettingsFragment> {
	}
}
