/*
 * Injects HomeCardsFragment's dependencies; the nested Builder produces this injector from a
 * fragment instance.
 */
package app.di3;

import app.home.HomeCardsFragment;

import dagger.android.AndroidInjector;

public interface HomeCardsFragmentSubcomponent extends AndroidInjector<HomeCardsFragment> {
	interface Builder extends AndroidInjector.Factory<HomeCardsFragment> {
	}
}
