package app.di3;

import app.garlatec.GarlaTecFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for GarlaTecFragment, built through its nested Builder.
 */
public interface GarlaTecFragmentSubcomponent extends AndroidInjector<GarlaTecFragment> {

	interface Builder extends AndroidInjector.Factory<GarlaTecFragment> {
	}
}
