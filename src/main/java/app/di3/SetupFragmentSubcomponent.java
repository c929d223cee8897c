/*
 * Dagger-android subcomponent that fills the fields of SetupFragment, created through its nested
 * Builder factory.
 */
package app.di3;

import app.binding.SetupFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for SetupFragment, built through its nested Builder.
 */
public interface SetupFragmentSubcomponent extends AndroidInjector<SetupFragment> {
	interface Builder extends AndroidInjector.Factory<SetupFragment> {
	}
}
