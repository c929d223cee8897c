/*
 * Dagger-android subcomponent that fills LoginFragment's fields, created through its nested
 * Builder factory.
 */
package app.di3;

import app.di.LoginFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for LoginFragment, built through its nested Builder.
 */
public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
	interface Builder extends AndroidInjector.Factory<LoginFragment> {
	}
}
