/*
 * Builds AlarmHandler objects for the dependency graph. Each get call takes one AlarmRepository
 * and one Persister from their providers and passes both to the AlarmHandler constructor. The
 * static create method wraps providers in a factory, and newInstance builds directly from objects
 * the caller already has.
 */
package com.example.bioalarm_new.Utils;

import com.example.bioalarm_new.Views.AlarmRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.simpleframework.xml.core.Persister;

public final class AlarmHandler_Factory implements Factory<AlarmHandler> {
  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<Persister> persisterProvider;

  public AlarmHandler_Factory(Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<Persister> persisterProvider) {
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.persisterProvider = persisterProvider;
  }

  @Override
  public AlarmHandler get() {
    // Each call makes a new AlarmHandler and asks each provider once, the repository first.
    return newInstance(alarmRepositoryProvider.get(), persisterProvider.get());
  }

  public static AlarmHandler_Factory create(Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<Persister> persisterProvider) {
    return new AlarmHandler_Factory(alarmRepositoryProvider, persisterProvider);
  }

  public static AlarmHandler newInstance(AlarmRepository alarmRepository, Persister persister) {
    return new AlarmHandler(alarmRepository, persister);
  }
}
