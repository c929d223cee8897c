/*
 * Builds the session manager for the graph: get() reads the preferences and context-config
 * providers and hands them to LoginModule.provideLoginSessionManager, whose result passes a
 * non-null check.
 */
package logindi;

import app.core2.UserPreferences;
import app.util.ContextConfig;
import com.assaabloy.hospitality.vostio.login.LoginSessionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginModule_ProvideLoginSessionManagerFactory implements Factory<LoginSessionManager> {
    private final LoginModule module;
    private final Provider<UserPreferences> userPreferencesProvider;
    private final Provider<ContextConfig> contextConfigProvider;

    public LoginModule_ProvideLoginSessionManagerFactory(LoginModule module, Provider<UserPreferences> userPreferencesProvider, Provider<ContextConfig> contextConfigProvider) {
        this.module = module;
        this.userPreferencesProvider = userPreferencesProvider;
        this.contextConfigProvider = contextConfigProvider;
    }

    @Override
    public LoginSessionManager get() {
        // Both providers are read on each call, so every get() yields a new session manager unless
        // the graph caches this factory's result. The providers' own scope decides whether the
        // preferences and config are shared.
        return provideLoginSessionManager(module, userPreferencesProvider.get(), contextConfigProvider.get());
    }

    public static LoginModule_ProvideLoginSessionManagerFactory create(LoginModule module, Provider<UserPreferences> userPreferencesProvider, Provider<ContextConfig> contextConfigProvider) {
        return new LoginModule_ProvideLoginSessionManagerFactory(module, userPreferencesProvider, contextConfigProvider);
    }

    /**
     * Static so code already holding the values can call the module directly without building a
     * factory.
     */
    public static LoginSessionManager provideLoginSessionManager(LoginModule instance, UserPreferences userPreferences, ContextConfig contextConfig) {
        return Preconditions.checkNotNullFromProvides(instance.provideLoginSessionManager(userPreferences, contextConfig));
    }
}
