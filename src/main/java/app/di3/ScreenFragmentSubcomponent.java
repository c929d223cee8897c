/*
 * Injector for a ScreenFragment instance, created by the nested Builder's create method.
 */
package app.di3;

import app.ui2.ScreenFragment;

import dagger.android.AndroidInjector;

public interface ScreenFragmentSubcomponent extends AndroidInjector<ScreenFragment> {
	interface Builder extends AndroidInjector.Factory<ScreenFragment> {
	}
}
