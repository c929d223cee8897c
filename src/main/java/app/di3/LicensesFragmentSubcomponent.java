/*
 * Dagger-android subcomponent that injects ThirdPartyLicensesFragment. Its nested Builder is the
 * factory used to create an injector.
 */
package app.di3;

import app.ui.ThirdPartyLicensesFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for ThirdPartyLicensesFragment, built through its nested Builder.
 */
public interface LicensesFragmentSubcomponent extends AndroidInjector<ThirdPartyLicensesFragment> {
	interface Builder extends AndroidInjector.Factory<ThirdPartyLicensesFragment> {
	}
}
