/*
 * Injects an AnalyzeFragment's dependencies; the nested Builder creates this injector from a given
 * fragment instance.
 */
package app.di3;

import com.assaabloy.hospitality.vostio.ui.analysis.AnalyzeFragment;

import dagger.android.AndroidInjector;

public interface AnalyzeFragmentSubcomponent extends AndroidInjector<AnalyzeFragment> {

	interface Builder extends AndroidInjector.Factory<AnalyzeFragment> {
	}
}
