/*
 * Static setters that store a SetupNavigator in a FailFragment's navigationController field and a
 * ViewModel factory in its viewModelFactory field.
 */
package app.binding;

import androidx.lifecycle.ViewModelProvider;

import app.setup.SetupNavigator;

public final class ViewModelBinderU {
  public static void setStateHolder(FailFragment instance, SetupNavigator stateHolder) {
    instance.navigationController = stateHolder;
  }

  public static void setFactory(FailFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
