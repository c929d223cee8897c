/*
 * Static setters that store a SetupNavigator in a StartFragment's navigationController field and a
 * ViewModel factory in its viewModelFactory field.
 */
package app.binding;

import androidx.lifecycle.ViewModelProvider;

import app.setup.SetupNavigator;

public final class ViewModelBinderM {
  public static void setStateHolder(StartFragment instance, SetupNavigator stateHolder) {
    instance.navigationController = stateHolder;
  }

  public static void setFactory(StartFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
