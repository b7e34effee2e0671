/*
 * Supplies the selected-groups List<String> by calling AppModule.INSTANCE.provideSelectedGroups on
 * each get, and a null result becomes an exception. create returns a single stateless factory,
 * built only when InstanceHolder is first touched.
 */
package com.example.bioalarm_new.Views;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AppModule_ProvideSelectedGroupsFactory implements Factory<List<String>> {
  @Override
  public List<String> get() {
    return provideSelectedGroups();
  }

  public static AppModule_ProvideSelectedGroupsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<String> provideSelectedGroups() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSelectedGroups());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideSelectedGroupsFactory INSTANCE = new AppModule_ProvideSelectedGroupsFactory();
  }
}
