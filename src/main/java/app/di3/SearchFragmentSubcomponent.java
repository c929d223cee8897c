/*
 * Injector for a SearchFragment instance, created by the nested Builder's create method.
 */
package app.di3;

import app.search.SearchFragment;

import dagger.android.AndroidInjector;

public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
	interface Builder extends AndroidInjector.Factory<SearchFragment> {
	}
}
