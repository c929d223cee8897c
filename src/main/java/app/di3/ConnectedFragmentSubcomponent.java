/*
 * Dagger-android subcomponent that fills the fields of ConnectedFragment, created through its
 * nested Builder factory.
 */
package app.di3;

import app.binding.ConnectedFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for ConnectedFragment, built through its nested Builder.
 */
public interface ConnectedFragmentSubcomponent extends AndroidInjector<ConnectedFragment> {
	interface Builder extends AndroidInjector.Factory<ConnectedFragment> {
	}
}
