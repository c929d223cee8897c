/*
 * Dagger factory for RequestQueue that takes no providers and delegates each get() to the module's
 * provideLogger.
 */
package app.di3;

import app.parse.RequestQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceClientFactory implements Factory<RequestQueue> {
  private final AppModule module;

  public ServiceClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RequestQueue get() {
    return provideServiceClient(module);
  }

  public static ServiceClientFactory create(AppModule module) {
    return new ServiceClientFactory(module);
  }


  public static RequestQueue provideServiceClient(AppModule instance) {
    // A null from provideLogger fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLogger());
  }
}
