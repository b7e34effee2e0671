/*
 * Fills the alarmRepository and persister fields of an MqttForegroundService that already exists,
 * because the platform creates services rather than a constructor call here. injectMembers takes
 * one value from each provider and assigns it through the static setters. The setters can also be
 * called on their own.
 */
package com.example.bioalarm_new.Utils;

import com.example.bioalarm_new.Views.AlarmRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.simpleframework.xml.core.Persister;

public final class MqttForegroundService_MembersInjector implements MembersInjector<MqttForegroundService> {
  private final Provider<AlarmRepository> alarmRepositoryProvider;

  private final Provider<Persister> persisterProvider;

  public MqttForegroundService_MembersInjector(Provider<AlarmRepository> alarmRepositoryProvider,
      Provider<Persister> persisterProvider) {
    this.alarmRepositoryProvider = alarmRepositoryProvider;
    this.persisterProvider = persisterProvider;
  }

  public static MembersInjector<MqttForegroundService> create(
      Provider<AlarmRepository> alarmRepositoryProvider, Provider<Persister> persisterProvider) {
    return new MqttForegroundService_MembersInjector(alarmRepositoryProvider, persisterProvider);}

  @Override
  public void injectMembers(MqttForegroundService instance) {
    // The repository is set before the persister. Each injectMembers call asks both providers
    // again, so whether instances are shared depends on how those providers are scoped.
    injectAlarmRepository(instance, alarmRepositoryProvider.get());
    injectPersister(instance, persisterProvider.get());
  }

  public static void injectAlarmRepository(MqttForegroundService instance,
      AlarmRepository alarmRepository) {
    instance.alarmRepository = alarmRepository;
  }

  public static void injectPersister(MqttForegroundService instance, Persister persister) {
    instance.persister = persister;
  }
}
