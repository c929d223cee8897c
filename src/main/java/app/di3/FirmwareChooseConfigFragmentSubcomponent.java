/*
 * Injects FirmwareChooseConfigFragment's dependencies; the nested Builder creates this injector
 * from a fragment instance.
 */
package app.di3;

import app.injectors.FirmwareChooseConfigFragment;

import dagger.android.AndroidInjector;

public interface FirmwareChooseConfigFragmentSubcomponent extends AndroidInjector<FirmwareChooseConfigFragment> {

	interface Builder extends AndroidInjector.Factory<FirmwareChooseConfigFragment> {
	}
}
