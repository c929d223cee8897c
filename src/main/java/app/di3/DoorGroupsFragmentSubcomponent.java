/*
 * Injects DoorGroupsFragment's dependencies; the nested Builder produces this injector from a
 * fragment instance.
 */
package app.di3;

import app.home.DoorGroupsFragment;

import dagger.android.AndroidInjector;

public interface DoorGroupsFragmentSubcomponent extends AndroidInjector<DoorGroupsFragment> {
	interface Builder extends AndroidInjector.Factory<DoorGroupsFragment> {
	}
}
