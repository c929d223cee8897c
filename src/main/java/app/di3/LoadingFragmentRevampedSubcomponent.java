/*
 * Dagger-android subcomponent that fills the fields of LoadingFragmentRevamped. The injector is
 * created through the nested Builder, which acts as its factory.
 */
package app.di3;

import com.assaabloy.hospitality.vostio.encoder.ui.fragments.LoadingFragmentRevamped;

import dagger.android.AndroidInjector;

/**
 * Injector for LoadingFragmentRevamped, built through its nested Builder.
 */
public interface LoadingFragmentRevampedSubcomponent extends AndroidInjector<LoadingFragmentRevamped> {
	interface Builder extends AndroidInjector.Factory<LoadingFragmentRevamped> {
	}
}
