/*
 * Supplies the selected-cameras List<String> from AppModule.INSTANCE.provideSelectedCameras and
 * throws if that call returns null. get calls the static method again each time. create hands out
 * one stateless factory, built lazily in InstanceHolder.
 */
package com.example.bioalarm_new.Views;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AppModule_ProvideSelectedCamerasFactory implements Factory<List<String>> {
  @Override
  public List<String> get() {
    return provideSelectedCameras();
  }

  public static AppModule_ProvideSelectedCamerasFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<String> provideSelectedCameras() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSelectedCameras());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideSelectedCamerasFactory INSTANCE = new AppModule_ProvideSelectedCamerasFactory();
  }
}
