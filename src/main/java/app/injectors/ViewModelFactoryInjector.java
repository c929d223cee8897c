/*
 * Sets FirmwareChooseGroupFragment's view model factory field directly; that field must be
 * package-visible.
 */
package app.injectors;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {
  public static void injectViewModelFactory(FirmwareChooseGroupFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
