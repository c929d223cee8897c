package app.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * Factory that builds a new AppUpdateViewModel on every get(), pulling the AppUpdateManager from the
 * provider at that moment rather than at construction.
 */
public final class SessionProvider implements Factory<AppUpdateViewModel> {
    private final Provider<AppUpdateManager> provider;

    public SessionProvider(Provider<AppUpdateManager> provider) 
    {
		this.provider = provider;
    }

    public static SessionProvider create(Provider<AppUpdateManager> provider) 
    {
        return new SessionProvider(provider);
    }

    public static AppUpdateViewModel provide(AppUpdateManager appUpdateManager) 
    {
        return new AppUpdateViewModel(appUpdateManager);
    }

    @Override
    public AppUpdateViewModel get() 
    {
        return provide(provider.get());
    }

}
