/*
 * Dagger-android subcomponent that fills the fields of StartFragment, created through its nested
 * Builder factory.
 */
package app.di3;

import app.binding.StartFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for StartFragment, built through its nested Builder.
 */
public interface StartFragmentSubcomponent extends AndroidInjector<StartFragment> {
	interface Builder extends AndroidInjector.Factory<StartFragment> {
	}
}
