/*
 * Supplies EncoderSetupViewModel from three providers: get reads each and passes the values in
 * constructor order to newInstance, which code already holding the values can call directly, and
 * create only wraps the constructor.
 */
package com.assaabloy.hospitality.vostio.encoder.ui;

import android.app.Application;
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationServiceObserver;
import com.assaabloy.hospitality.vostio.login.UserRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new EncoderSetupViewModel on every get().
 */
public final class EncoderSetupViewModel_Factory implements Factory<EncoderSetupViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<EncoderOperationServiceObserver> operationServiceProvider;
    private final Provider<UserRepository> userRepositoryProvider;

    public EncoderSetupViewModel_Factory(Provider<Application> applicationProvider, Provider<EncoderOperationServiceObserver> operationServiceProvider, Provider<UserRepository> userRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.operationServiceProvider = operationServiceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public EncoderSetupViewModel get() {
        // The providers are read in application, observer, repository order on each get, and a
        // provider that yields fresh objects gives each view model its own, such as a new observer
        // per view model when the module factory supplies it.
        return newInstance(applicationProvider.get(), operationServiceProvider.get(), userRepositoryProvider.get());
    }

    public static EncoderSetupViewModel_Factory create(Provider<Application> applicationProvider, Provider<EncoderOperationServiceObserver> operationServiceProvider, Provider<UserRepository> userRepositoryProvider) {
        return new EncoderSetupViewModel_Factory(applicationProvider, operationServiceProvider, userRepositoryProvider);
    }

    public static EncoderSetupViewModel newInstance(Application application, EncoderOperationServiceObserver operationService, UserRepository userRepository) {
        return new EncoderSetupViewModel(application, operationService, userRepository);
    }
}
