/*
 * Assigns the supplied view model factory to a GarlaTecFragment's field; the fragment has no
 * factory until this runs.
 */
package app.garlatec;

import androidx.lifecycle.ViewModelProvider;

/**
 * Field setter for GarlaTecFragment.
 */
public final class GarlaTecFragment_MembersInjector {
    public static void injectViewModelFactory(GarlaTecFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
