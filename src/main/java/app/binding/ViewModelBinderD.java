package app.binding;

import androidx.lifecycle.ViewModelProvider;

import app.setup.SetupNavigator;

/**
 * Sets the fragment's injected fields directly; call both setters before the fragment first uses
 * them.
 */
public final class ViewModelBinderD {
  public static void setStateHolder(CredentialsFragment instance, SetupNavigator stateHolder) {
    instance.stateHolder = stateHolder;
  }

  public static void setFactory(CredentialsFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
