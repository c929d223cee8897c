package app.di3;

import app.braravia.BraraViaFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for BraraViaFragment, built through its nested Builder.
 */
public interface BraraViaFragmentSubcomponent extends AndroidInjector<BraraViaFragment> {

	interface Builder extends AndroidInjector.Factory<BraraViaFragment> {
	}
}
