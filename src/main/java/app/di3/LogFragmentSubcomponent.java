/*
 * Injector for a LogFragment instance, created by the nested Builder's create method.
 */
package app.di3;

import app.lockLog.LogFragment;

import dagger.android.AndroidInjector;

public interface LogFragmentSubcomponent extends AndroidInjector<LogFragment> {
	interface Builder extends AndroidInjector.Factory<LogFragment> {
	}
}
