/*
 * Static setters that store a SetupNavigator in a ConnectedFragment's navigationController field
 * and a ViewModel factory in its viewModelFactory field.
 */
package app.binding;

import androidx.lifecycle.ViewModelProvider;

import app.setup.SetupNavigator;

public final class ViewModelBinderN {
  public static void setStateHolder(ConnectedFragment instance, SetupNavigator stateHolder) {
    instance.navigationController = stateHolder;
  }

  public static void setFactory(ConnectedFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
