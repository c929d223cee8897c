package app.di;

import injection.Factory;

import provision.Provider;

import update.UpdateManager;

/**
 * Factory that builds a new AppUpdateViewModel on every get(), pulling the UpdateManager from the
 * provider at that moment rather than at construction.
 */
public final class SessionProvider implements Factory<AppUpdateViewModel> {
    private final Provider<UpdateManager> provider;

    public SessionProvider(Provider<UpdateManager> provider) 
    {
		this.provider = provider;
    }

    public static SessionProvider create(Provider<UpdateManager> provider) 
    {
        return new SessionProvider(provider);
    }

    public static AppUpdateViewModel provide(UpdateManager appUpdateManager) 
    {
        return new AppUpdateViewModel(appUpdateManager);
    }

    @Override
    public AppUpdateViewModel get() 
    {
        return provide(provider.get());
    }

}
