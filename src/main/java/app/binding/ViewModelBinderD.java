/*
 * Static setters that store a SetupNavigator in an AdminCredentialsFragment's navigator field and
 * a ViewModel factory in its viewModelFactory field.
 */
package app.binding;

import androidx.lifecycle.ViewModelProvider;

import app.setup.SetupNavigator;

public final class ViewModelBinderD {
  public static void setStateHolder(AdminCredentialsFragment instance, SetupNavigator stateHolder) {
    instance.navigator = stateHolder;
  }

  public static void setFactory(AdminCredentialsFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
