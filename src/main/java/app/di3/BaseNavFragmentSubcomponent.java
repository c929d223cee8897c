/*
 * Injector for a BaseNavFragment instance, created by the nested Builder's create method.
 */
package app.di3;

import app.ui2.BaseNavFragment;

import dagger.android.AndroidInjector;

public interface BaseNavFragmentSubcomponent extends AndroidInjector<BaseNavFragment> {
	interface Builder extends AndroidInjector.Factory<BaseNavFragment> {
	}
}
