/*
 * Writes the view model factory and the navigation controller straight into a DoorGroupsFragment's
 * fields. Each setter touches only its own field, so both must run for the fragment to have both.
 */
package app.home;

import androidx.lifecycle.ViewModelProvider;
import app.ui2.NavigationController;

/**
 * Field setters for DoorGroupsFragment.
 */
public final class DoorGroupsFragment_MembersInjector {
    public static void injectViewModelFactory(DoorGroupsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectNavigationController(DoorGroupsFragment instance, NavigationController navigationController) {
        instance.navigationController = navigationController;
    }
}
