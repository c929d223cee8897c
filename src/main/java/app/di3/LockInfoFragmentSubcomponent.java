/*
 * Injects LockInfoFragment's dependencies; the nested Builder produces this injector from a
 * fragment instance.
 */
package app.di3;

import app.lockinfo.LockInfoFragment;

import dagger.android.AndroidInjector;

public interface LockInfoFragmentSubcomponent extends AndroidInjector<LockInfoFragment> {

	interface Builder extends AndroidInjector.Factory<LockInfoFragment> {
	}
}
