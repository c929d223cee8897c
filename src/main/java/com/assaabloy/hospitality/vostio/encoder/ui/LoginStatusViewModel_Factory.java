/*
 * Supplies LoginStatusViewModel from one UserRepository provider; get reads it and calls
 * newInstance, which only runs the constructor.
 */
package com.assaabloy.hospitality.vostio.encoder.ui;

import com.assaabloy.hospitality.vostio.login.UserRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LoginStatusViewModel on every get().
 */
public final class LoginStatusViewModel_Factory implements Factory<LoginStatusViewModel> {
    private final Provider<UserRepository> userRepositoryProvider;

    public LoginStatusViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public LoginStatusViewModel get() {
        // The repository is fetched again on every get, so each view model gets whatever instance
        // the provider yields then, shared or new.
        return newInstance(userRepositoryProvider.get());
    }

    public static LoginStatusViewModel_Factory create(Provider<UserRepository> userRepositoryProvider) {
        return new LoginStatusViewModel_Factory(userRepositoryProvider);
    }

    public static LoginStatusViewModel newInstance(UserRepository userRepository) {
        return new LoginStatusViewModel(userRepository);
    }
}
