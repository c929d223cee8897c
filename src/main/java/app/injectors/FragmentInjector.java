/*
 * Static members-injection helpers that write dependencies straight into FirmwareErrorFragment
 * fields, so those fields must be visible to this package; none of them checks for null or relies
 * on call order.
 */
package app.injectors;

import androidx.lifecycle.ViewModelProvider;

import app.usb.connection.CableMonitor;
import com.assaabloy.hospitality.vostio.login.UserRepository;

public final class FragmentInjector {
  public static void injectServiceField(FirmwareErrorFragment instance,
      CableMonitor serviceField) {
    instance.firmwareFlasher = serviceField;

  }

  public static void injectUserRepository(FirmwareErrorFragment instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectViewModelFactory(FirmwareErrorFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
