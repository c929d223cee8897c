/*
 * Builds EncoderSetupViewModel from two providers. The providers are stored at construction and
 * not resolved there; get() asks each one for a value on every call, so any reuse of the
 * Application or the observer depends on the providers. create builds the factory itself, and
 * newInstance builds the view model from values that are already resolved.
 */
package app.setup;

import android.app.Application;
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationServiceObserver;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new network-settings EncoderSetupViewModel on every get().
 */
public final class EncoderSetupViewModel_Factory implements Factory<EncoderSetupViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<EncoderOperationServiceObserver> encoderOperationServiceObserverProvider;

    public EncoderSetupViewModel_Factory(Provider<Application> applicationProvider, Provider<EncoderOperationServiceObserver> encoderOperationServiceObserverProvider) {
        this.applicationProvider = applicationProvider;
        this.encoderOperationServiceObserverProvider = encoderOperationServiceObserverProvider;
    }

    @Override
    public EncoderSetupViewModel get() {
        // The Application is fetched before the observer, in the constructor's argument order.
        return newInstance(applicationProvider.get(), encoderOperationServiceObserverProvider.get());
    }

    public static EncoderSetupViewModel_Factory create(Provider<Application> applicationProvider, Provider<EncoderOperationServiceObserver> encoderOperationServiceObserverProvider) {
        return new EncoderSetupViewModel_Factory(applicationProvider, encoderOperationServiceObserverProvider);
    }

    /**
     * Skips the providers entirely, so the caller supplies both values directly.
     */
    public static EncoderSetupViewModel newInstance(Application application, EncoderOperationServiceObserver encoderOperationServiceObserver) {
        return new EncoderSetupViewModel(application, encoderOperationServiceObserver);
    }
}
