/*
 * Assigns the view model factory directly into FirmwareChooseConfigFragment's field; no null check
 * is made.
 */
package app.injectors;

import androidx.lifecycle.ViewModelProvider;

public final class ServiceModuleInjector {
  public static void injectViewModelFactory(FirmwareChooseConfigFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
