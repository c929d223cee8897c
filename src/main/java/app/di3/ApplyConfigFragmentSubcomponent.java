/*
 * Injects ApplyConfigFragment's dependencies; the nested Builder creates the injector for a given
 * fragment.
 */
package app.di3;

import app.garlatec.ApplyConfigFragment;

import dagger.android.AndroidInjector;

public interface ApplyConfigFragmentSubcomponent extends AndroidInjector<ApplyConfigFragment> {
	interface Builder extends AndroidInjector.Factory<ApplyConfigFragment> {
	}
}
