/*
 * Registers AlarmViewModel through two modules. BindsModule puts the AlarmViewModel binding into a
 * ViewModel map keyed by its class-name string. KeyModule adds that same string to a key set.
 */
package com.example.bioalarm_new.Views;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AlarmViewModel_HiltModules {
  private AlarmViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.example.bioalarm_new.Views.AlarmViewModel")
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(AlarmViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static String provide() {
      // This string matches the StringKey on binds, so the key set entry and the map entry refer
      // to the same view model.
      return "com.example.bioalarm_new.Views.AlarmViewModel";
    }
  }
}
