/*
 * Static setters that assign the crash-report helper and the user preferences directly to fields
 * of a CrashReportDialogFragment, with no null checks.
 */
package app.ui;

import app.core2.UserPreferences;

import app.crashlytics.CrashlyticsHelper;

public final class HostInjector {

    public static void injectCrashlytics(CrashReportDialogFragment instance, CrashlyticsHelper crashlytics) 
	{

	    instance.crashlytics = crashlytics;	
	}

    public static void injectUserPreferences(CrashReportDialogFragment instance, UserPreferences userPreferences) 
	{

		instance.userPreferences = userPreferences;	
	}

    
}
