/*
 * One static setter that stores a ViewModel factory in a SetupSuccessFragment's viewModelFactory
 * field.
 */
package app.binding;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryBinderG {
  public static void setFactory(SetupSuccessFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
