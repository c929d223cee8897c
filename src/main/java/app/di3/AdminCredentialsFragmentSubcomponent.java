/*
 * Dagger-android subcomponent that injects AdminCredentialsFragment. Its nested Builder is the
 * factory used to create an injector.
 */
package app.di3;

import app.binding.AdminCredentialsFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for AdminCredentialsFragment, built through its nested Builder.
 */
public interface AdminCredentialsFragmentSubcomponent extends AndroidInjector<AdminCredentialsFragment> {
	interface Builder extends AndroidInjector.Factory<AdminCredentialsFragment> {
	}
}
