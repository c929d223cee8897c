/*
 * Writes SearchFragment's view-model factory and keyboard helper straight into its fields, with no
 * checks; a second call replaces the earlier value.
 */
package app.search;

import androidx.lifecycle.ViewModelProvider;
import app.core2.KeyboardUtils;

/**
 * Field setters for SearchFragment.
 */
public final class SearchFragment_MembersInjector {
    public static void injectViewModelFactory(SearchFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectKeyboardUtils(SearchFragment instance, KeyboardUtils utils) {
        instance.utils = utils;
    }
}
