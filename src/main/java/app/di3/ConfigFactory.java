/*
 * Dagger factory for LockLogUtils that calls the module's provideTimer on every get(), taking no
 * other dependencies.
 */
package app.di3;

import app.lockLog.LockLogUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory<LockLogUtils> {
  private final AppModule module;

  public ConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LockLogUtils get() {
    return provideConfig(module);
  }

  public static ConfigFactory create(AppModule module) {
    return new ConfigFactory(module);
  }


  public static LockLogUtils provideConfig(AppModule instance) {
    // A null from provideTimer becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.provideTimer());
  }
}
