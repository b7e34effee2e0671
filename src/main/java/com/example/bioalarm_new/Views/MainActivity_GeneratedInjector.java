/*
 * Declares the method a component implements to inject dependencies into MainActivity.
 */
package com.example.bioalarm_new.Views;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
