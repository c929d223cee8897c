/*
 * Stateless static setters that write MainActivity's view model factory and navigation controller
 * fields directly, so those fields must not be private, and call order does not matter.
 */
package com.assaabloy.hospitality.vostio.ui;

import androidx.lifecycle.ViewModelProvider;
import app.ui2.NavigationController;

/**
 * Field setters for MainActivity.
 */
public final class MainActivity_MembersInjector {
    public static void injectViewModelFactory(MainActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigationController(MainActivity instance, NavigationController navigationController) {
        instance.navigationController = navigationController;
    }
}
