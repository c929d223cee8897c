/*
 * Static setter the injector uses to place the view-model factory into a BraraViaFragment's field.
 * Each call overwrites the previous value.
 */
package app.braravia;

import androidx.lifecycle.ViewModelProvider;

/**
 * Field setter for BraraViaFragment.
 */
public final class BraraViaFragment_MembersInjector {
    public static void injectViewModelFactory(BraraViaFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
