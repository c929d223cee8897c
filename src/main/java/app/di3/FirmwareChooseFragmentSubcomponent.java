package app.di3;

import app.injectors.FirmwareErrorFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for FirmwareErrorFragment, built through its nested Builder.
 */
public interface FirmwareChooseFragmentSubcomponent extends AndroidInjector<FirmwareErrorFragment> {

	interface Builder extends AndroidInjector.Factory<FirmwareErrorFragment> {
	}
}
