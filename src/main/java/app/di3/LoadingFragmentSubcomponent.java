/*
 * Dagger-android subcomponent that fills the fields of LoadingFragment, created through its nested
 * Builder factory.
 */
package app.di3;

import app.binding.LoadingFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for LoadingFragment, built through its nested Builder.
 */
public interface LoadingFragmentSubcomponent extends AndroidInjector<LoadingFragment> {
	interface Builder extends AndroidInjector.Factory<LoadingFragment> {
	}
}
