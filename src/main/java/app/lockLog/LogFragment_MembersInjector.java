/*
 * Writes LogFragment's two dependencies straight into its fields, so those fields cannot be
 * private; nothing is checked, and a second call replaces the earlier value.
 */
package app.lockLog;

import androidx.lifecycle.ViewModelProvider;
import com.assaabloy.hospitality.vostio.login.UserRepository;

/**
 * Field setters for LogFragment.
 */
public final class LogFragment_MembersInjector {
    public static void injectViewModelFactory(LogFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectUserRepository(LogFragment instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }
}
