/*
 * Supplies UserProvisioner to the graph by resolving the application, encryptor and firmware
 * repository providers and passing them to LoginModule.provideUserProvisioner, whose result is
 * checked to be non-null.
 */
package logindi;

import android.app.Application;
import com.assaabloy.hospitality.vostio.login.UserProvisioner;
import com.gardador.servicetool.common_android.util.VostioEncryptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import firmware.FirmwareRepository;
import javax.inject.Provider;

public final class LoginModule_ProvideUserProvisionerFactory implements Factory<UserProvisioner> {
    private final LoginModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<VostioEncryptor> vostioEncryptorProvider;
    private final Provider<FirmwareRepository> firmwareRepositoryProvider;

    public LoginModule_ProvideUserProvisionerFactory(LoginModule module, Provider<Application> applicationProvider, Provider<VostioEncryptor> vostioEncryptorProvider, Provider<FirmwareRepository> firmwareRepositoryProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.vostioEncryptorProvider = vostioEncryptorProvider;
        this.firmwareRepositoryProvider = firmwareRepositoryProvider;
    }

    @Override
    public UserProvisioner get() {
        // The three providers are read left to right on every call, so any of them that builds
        // something does so in that order. Each call also yields a new provisioner, because the
        // module method uses new.
        return provideUserProvisioner(module, applicationProvider.get(), vostioEncryptorProvider.get(), firmwareRepositoryProvider.get());
    }

    public static LoginModule_ProvideUserProvisionerFactory create(LoginModule module, Provider<Application> applicationProvider, Provider<VostioEncryptor> vostioEncryptorProvider, Provider<FirmwareRepository> firmwareRepositoryProvider) {
        return new LoginModule_ProvideUserProvisionerFactory(module, applicationProvider, vostioEncryptorProvider, firmwareRepositoryProvider);
    }

    /**
     * Shared by get() and by code that already holds the three values. A null from the module
     * throws NullPointerException here rather than later at the point of use.
     */
    public static UserProvisioner provideUserProvisioner(LoginModule instance, Application application, VostioEncryptor vostioEncryptor, FirmwareRepository firmwareRepository) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserProvisioner(application, vostioEncryptor, firmwareRepository));
    }
}
