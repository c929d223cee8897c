package app.injectors;

import androidx.lifecycle.ViewModelProvider;

import app.usb.connection.CableMonitor;
import com.assaabloy.hospitality.vostio.login.UserRepository;

/**
 * Each method sets one fragment field; they are independent and can run in any order.
 */
public final class FragmentInjector {
  public static void injectServiceField(InjectableFragment instance,
      CableMonitor serviceField) {
    instance.cableMonitor = serviceField;

  }

  public static void injectUserRepository(InjectableFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectViewModelFactory(InjectableFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
