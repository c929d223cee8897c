package app.binding;

import androidx.lifecycle.ViewModelProvider;

/**
 * Only the factory is injected here; this fragment takes no navigator.
 */
public final class ViewModelFactoryBinderG {
  public static void setFactory(ConnectionFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
