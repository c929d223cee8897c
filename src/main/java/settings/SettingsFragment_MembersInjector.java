/*
 * Sets SettingsFragment's dependencies through static methods that write straight to its fields,
 * one field per method, so those fields must not be private. The methods are independent, may run
 * in any order, and a second call overwrites the field.
 */
package settings;

import androidx.lifecycle.ViewModelProvider;
import app.core2.UserPreferences;
import com.assaabloy.hospitality.vostio.AppLogRepository;
import com.assaabloy.hospitality.vostio.login.UserRepository;
import app.crashlytics.CrashlyticsHelper;
import services.Analytics;
import services.Transport;

/**
 * Field setters for SettingsFragment.
 */
public final class SettingsFragment_MembersInjector {
    public static void injectViewModelFactory(SettingsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectUserRepository(SettingsFragment instance, UserRepository userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectAppLogRepository(SettingsFragment instance, AppLogRepository appLogRepository) {
        instance.appLogRepository = appLogRepository;
    }

    public static void injectContextConfig(SettingsFragment instance, UserPreferences userPreferences) {
        instance.userPreferences = userPreferences;
    }

    public static void injectAnalytics(SettingsFragment instance, Analytics analytics) {
        // The Analytics instance is stored in the field appLogCollector.
        instance.appLogCollector = analytics;
    }

    public static void injectSettings(SettingsFragment instance, CrashlyticsHelper settings) {
        // The CrashlyticsHelper is stored in consentHelper.
        instance.consentHelper = settings;
    }

    public static void injectNavigator(SettingsFragment instance, Transport navigator) {
        // The Transport is stored in privacyManager.
        instance.privacyManager = navigator;
    }
}
