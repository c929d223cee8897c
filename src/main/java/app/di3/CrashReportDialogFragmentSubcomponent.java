/*
 * Injects dependencies into CrashReportDialogFragment; its nested Builder turns a fragment
 * instance into this injector.
 */
package app.di3;

import app.ui.CrashReportDialogFragment;

import dagger.android.AndroidInjector;

public interface CrashReportDialogFragmentSubcomponent extends AndroidInjector<CrashReportDialogFragment> {

	interface Builder extends AndroidInjector.Factory<CrashReportDialogFragment> {
	}
}
