/*
 * Dagger factory that builds a new LoginViewModel on each get(). It asks the UserRepository
 * provider for an instance at that call, not when the factory is constructed.
 */
package app.di;

import dagger.internal.Factory;

import com.assaabloy.hospitality.vostio.login.UserRepository;

import javax.inject.Provider;

public final class RepositoryProvider implements Factory<LoginViewModel> {

    private final Provider<UserRepository> repositoryProvider;

    public RepositoryProvider(Provider<UserRepository> provider) 
    {
		this.repositoryProvider = provider;
    }

    public static RepositoryProvider create(Provider<UserRepository> provider) 
    {
        return new RepositoryProvider(provider);
    }

    /**
     * Static builder that get() delegates to, and which callers can use without a factory
     * instance.
     */
    public static LoginViewModel provide(UserRepository repository) 
    {
		return new LoginViewModel(repository);
    }

    @Override
    public LoginViewModel get() 
    {
        return provide(repositoryProvider.get());
    }
}
