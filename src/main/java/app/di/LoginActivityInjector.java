/*
 * Static setters that write each dependency straight into a field of a LoginActivity. They do no
 * checks, so the activity sees whatever value was last passed, including null.
 */
package app.di;

import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.vostio.login.ui.LoginActivity;

import app.core2.UserPreferences;

import services.Analytics;
import app.crashlytics.CrashlyticsHelper;

import services.Transport;

public final class LoginActivityInjector 
{
    public static void injectCallbacks(LoginActivity instance, Analytics callbacks) 
    {
		instance.analytics = callbacks;	
	}

    /**
     * The crash-report helper goes into the tokenStore field, not into a settings field.
     */
    public static void injectSettings(LoginActivity instance, CrashlyticsHelper settings)
	{
        instance.tokenStore = settings;
    }

	/**
	 * The Transport goes into the sessionStore field.
	 */
	public static void injectNavigator(LoginActivity instance, Transport navigator)
	{
        instance.sessionStore = navigator;
    }

	public static void injectRepository(LoginActivity instance, UserPreferences repository) 
	{
		instance.userPreferences = repository;	
	}

	public static void injectLifecycleOwner(LoginActivity instance, ViewModelProvider.Factory factory) {

		instance.viewModelFactory = factory;	
		
	}
}
