/*
 * Injector for a HomeFragment instance, created by the nested Builder's create method.
 */
package app.di3;

import app.home.HomeFragment;

import dagger.android.AndroidInjector;

public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
	interface Builder extends AndroidInjector.Factory<HomeFragment> {
	}
}
