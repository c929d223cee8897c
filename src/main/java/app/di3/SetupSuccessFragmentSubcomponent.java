/*
 * Dagger-android subcomponent that fills the fields of SetupSuccessFragment, created through its
 * nested Builder factory.
 */
package app.di3;

import app.binding.SetupSuccessFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for SetupSuccessFragment, built through its nested Builder.
 */
public interface SetupSuccessFragmentSubcomponent extends AndroidInjector<SetupSuccessFragment> {
	interface Builder extends AndroidInjector.Factory<SetupSuccessFragment> {
	}
}
