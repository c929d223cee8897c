/*
 * Dagger-android subcomponent that injects AdvancedNetworkFragment. Its nested Builder is the
 * factory used to create an injector.
 */
package app.di3;

import app.binding.AdvancedNetworkFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for AdvancedNetworkFragment, built through its nested Builder.
 */
public interface AdvancedNetworkFragmentSubcomponent extends AndroidInjector<AdvancedNetworkFragment> {
	interface Builder extends AndroidInjector.Factory<AdvancedNetworkFragment> {
	}
}
