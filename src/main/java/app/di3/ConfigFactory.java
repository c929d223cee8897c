package app.di3;

import app.lock.response.LockLogParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory<LockLogParser> {
  private final AppModule module;

  public ConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LockLogParser get() {
    return provideConfig(module);
  }

  public static ConfigFactory create(AppModule module) {
    return new ConfigFactory(module);
  }


  /**
   * Returns whatever the module's provideTimer yields, typed as LockLogParser, passed through
   * Preconditions.e.
   */
  public static LockLogParser provideConfig(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideTimer());
  }
}
