/*
 * Wraps the module's observer method as a Factory whose get pulls the current UserRepository from
 * its provider and calls the static helper, which rejects a null result, while create and the
 * constructor only store the module and provider, so nothing is built before get.
 */
package com.assaabloy.hospitality.vostio.encoder.ui;

import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationServiceObserver;
import com.assaabloy.hospitality.vostio.login.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the encoder service observer of one encoder activity.
 */
public final class EncoderActivityModule_ProvideEncoderOperationServiceObserverFactory implements Factory<EncoderOperationServiceObserver> {
    private final EncoderActivityModule module;
    private final Provider<UserRepository> userRepositoryProvider;

    public EncoderActivityModule_ProvideEncoderOperationServiceObserverFactory(EncoderActivityModule module, Provider<UserRepository> userRepositoryProvider) {
        this.module = module;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    @Override
    public EncoderOperationServiceObserver get() {
        // A new observer on each call, since the module method does new, and the repository
        // provider is asked again each time.
        return provideEncoderOperationServiceObserver(module, userRepositoryProvider.get());
    }

    public static EncoderActivityModule_ProvideEncoderOperationServiceObserverFactory create(EncoderActivityModule module, Provider<UserRepository> userRepositoryProvider) {
        return new EncoderActivityModule_ProvideEncoderOperationServiceObserverFactory(module, userRepositoryProvider);
    }

    public static EncoderOperationServiceObserver provideEncoderOperationServiceObserver(EncoderActivityModule instance, UserRepository userRepository) {
        // checkNotNullFromProvides throws if the module returns null, so null never reaches an
        // injection site through this path.
        return Preconditions.checkNotNullFromProvides(instance.provideEncoderOperationServiceObserver(userRepository));
    }
}
