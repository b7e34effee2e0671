/*
 * Supplies an AlarmRepository by taking a Context from its provider and passing it to
 * AppModule.INSTANCE.provideAlarmRepository. checkNotNullFromProvides turns a null result into an
 * exception here, so a null never reaches a consumer.
 */
package com.example.bioalarm_new.Views;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAlarmRepositoryFactory implements Factory<AlarmRepository> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAlarmRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmRepository get() {
    // Every get call does a new Context lookup and a new module call.
    return provideAlarmRepository(contextProvider.get());
  }

  public static AppModule_ProvideAlarmRepositoryFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideAlarmRepositoryFactory(contextProvider);
  }

  public static AlarmRepository provideAlarmRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAlarmRepository(context));
  }
}
