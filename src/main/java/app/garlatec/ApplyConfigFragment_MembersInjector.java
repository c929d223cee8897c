/*
 * Static setters that place a view-model factory and a ToastHelper into an already created
 * ApplyConfigFragment's fields. Each call overwrites what the field held before.
 */
package app.garlatec;

import androidx.lifecycle.ViewModelProvider;
import app.core2.ToastHelper;

/**
 * Field setters for ApplyConfigFragment.
 */
public final class ApplyConfigFragment_MembersInjector {
    public static void injectViewModelFactory(ApplyConfigFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectTimeFormatter(ApplyConfigFragment instance, ToastHelper toastHelper) {
        instance.deviceService = toastHelper;
    }
}
