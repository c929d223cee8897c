/*
 * Injects FirmwareChooseGroupFragment's dependencies; the nested Builder creates this injector
 * from a fragment instance.
 */
package app.di3;

import app.injectors.FirmwareChooseGroupFragment;

import dagger.android.AndroidInjector;

public interface FirmwareChooseGroupFragmentSubcomponent extends AndroidInjector<FirmwareChooseGroupFragment> {

	interface Builder extends AndroidInjector.Factory<FirmwareChooseGroupFragment> {
	}
}
