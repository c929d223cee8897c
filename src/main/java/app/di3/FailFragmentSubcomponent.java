/*
 * Dagger-android subcomponent that fills FailFragment's fields, created through its nested Builder
 * factory.
 */
package app.di3;

import app.binding.FailFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for FailFragment, built through its nested Builder.
 */
public interface FailFragmentSubcomponent extends AndroidInjector<FailFragment> {
	interface Builder extends AndroidInjector.Factory<FailFragment> {
	}
}
