/*
 * One static setter that stores a ViewModel factory in an AdvancedNetworkFragment's
 * viewModelFactory field.
 */
package app.binding;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryBinderJ {
  public static void setFactory(AdvancedNetworkFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
