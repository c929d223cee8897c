package app.di3;

import firmwareselect.FirmwareChooseFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for FirmwareChooseFragment, built through its nested Builder.
 */
public interface FirmwareChooseFragmentSubcomponent extends AndroidInjector<FirmwareChooseFragment> {

	interface Builder extends AndroidInjector.Factory<FirmwareChooseFragment> {
	}
}
