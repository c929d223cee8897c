/*
 * Dagger factory for VostioEncryptor: each get() resolves the Application provider at call time
 * and hands it to the module's provideEncryptor.
 */
package app.di3;

import android.app.Application;

import com.gardador.servicetool.common_android.util.VostioEncryptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EncryptorFactory implements Factory<VostioEncryptor> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public EncryptorFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VostioEncryptor get() {
    return provideEncryptor(module, applicationProvider.get());
  }

  public static EncryptorFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new EncryptorFactory(module, applicationProvider);
  }

  public static VostioEncryptor provideEncryptor(AppModule instance,
      Application application) {
    // Rejects a null result from the module with a NullPointerException instead of injecting it.
    return Preconditions.checkNotNullFromProvides(
        instance.provideEncryptor(application));
  }
}
