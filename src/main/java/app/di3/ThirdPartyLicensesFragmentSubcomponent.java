/*
 * Injects ThirdPartyLicensesFragment's dependencies; the nested Builder creates this injector from
 * a fragment instance.
 */
package app.di3;

import settings.ThirdPartyLicensesFragment;

import dagger.android.AndroidInjector;

public interface ThirdPartyLicensesFragmentSubcomponent extends AndroidInjector<ThirdPartyLicensesFragment> {

	interface Builder extends AndroidInjector.Factory<ThirdPartyLicensesFragment> {
	}
}
