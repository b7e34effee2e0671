/*
 * Supplies the Persister from AppModule.INSTANCE.providePersister, and a null result raises an
 * exception. The factory holds no state, so create returns one shared instance. That instance
 * lives in InstanceHolder and is built when that class is first used.
 */
package com.example.bioalarm_new.Views;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.simpleframework.xml.core.Persister;

public final class AppModule_ProvidePersisterFactory implements Factory<Persister> {
  @Override
  public Persister get() {
    return providePersister();
  }

  public static AppModule_ProvidePersisterFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Persister providePersister() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePersister());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidePersisterFactory INSTANCE = new AppModule_ProvidePersisterFactory();
  }
}
