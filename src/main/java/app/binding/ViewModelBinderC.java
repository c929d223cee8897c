/*
 * Static setters that store a SetupNavigator in a SetupFragment's navigator field and a ViewModel
 * factory in its viewModelFactory field.
 */
package app.binding;

import androidx.lifecycle.ViewModelProvider;

import app.setup.SetupNavigator;

public final class ViewModelBinderC {
  public static void setStateHolder(SetupFragment instance, SetupNavigator stateHolder) {
    instance.navigator = stateHolder;
  }

  public static void setFactory(SetupFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
