/*
 * Injects MqttForegroundService from its service-scoped Dagger component the first time onCreate
 * runs, and creates the component manager lazily on first use. Both generatedComponent and inject
 * go through componentManager, so the manager exists before the injector cast is made.
 */
package com.example.bioalarm_new.Utils;

import android.app.Service;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's Gradle plugin would generate as MqttForegroundService's superclass: injects the service from
 * ServiceC before its onCreate runs.
 */
public abstract class Hilt_MqttForegroundService extends Service implements GeneratedComponentManagerHolder {
  /**
   * Volatile together with the lock below, so double-checked creation hands every thread one fully
   * built manager and createComponentManager runs at most once.
   */
  private volatile ServiceComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so the fields are already set when MainService code
    // runs after its own super call.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * The injected flag turns a second call into a no-op, so the service is never injected twice.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MqttForegroundService_GeneratedInjector) this.generatedComponent()).injectMqttForegroundService(UnsafeCasts.<MqttForegroundService>unsafeCast(this));
    }
  }
}
