package app.di;

import androidx.lifecycle.ViewModelProvider;

import app.core2.KeyboardUtils;
import app.core2.UserPreferences;

import services.Analytics;
import app.crashlytics.CrashlyticsHelper;

import services.Transport;

/**
 * Field setters for LoginFragment. Parameter names do not match the fields they fill: Analytics
 * goes to sessionStore, the crash-report helper to tokenStore, the performance monitor to errorMapper.
 */
public final class PresenterInjector {

	public static void injectCallbacks(LoginFragment instance, Analytics callbacks) 
	{
		instance.sessionStore = callbacks;	
	}

    public static void injectSettings(LoginFragment instance, CrashlyticsHelper settings)
	{
        instance.tokenStore = settings;
    }

	public static void injectNavigator(LoginFragment instance, Transport navigator) 
	{

		instance.errorMapper = navigator;	
	}

	public static void injectRepository(LoginFragment instance, UserPreferences repository) 
	{

		instance.userPreferences = repository;	
	}

	public static void injectSession(LoginFragment instance, KeyboardUtils session) 
	{
		instance.utils = session;	
	}

	public static void injectLifecycleOwner(LoginFragment instance, ViewModelProvider.Factory presenterq) 
	{
		instance.viewModelFactory = presenterq;
	}
}
