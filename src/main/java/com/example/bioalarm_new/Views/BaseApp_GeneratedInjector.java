/*
 * Declares the method a component implements to inject dependencies into BaseApp.
 */
package com.example.bioalarm_new.Views;

public interface BaseApp_GeneratedInjector {
  void injectBaseApp(BaseApp baseApp);
}
