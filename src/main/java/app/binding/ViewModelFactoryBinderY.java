/*
 * One static setter that stores a ViewModel factory in a LoadingFragment's viewModelFactory field.
 */
package app.binding;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryBinderY {
  public static void setFactory(LoadingFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
