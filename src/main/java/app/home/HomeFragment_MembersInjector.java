/*
 * Sets HomeFragment's lateinit view model factory, whose backing field Kotlin exposes, so Java can
 * assign it directly.
 */
package app.home;

import androidx.lifecycle.ViewModelProvider;

/**
 * Field setter for HomeFragment.
 */
public final class HomeFragment_MembersInjector {
    public static void injectViewModelFactory(HomeFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
