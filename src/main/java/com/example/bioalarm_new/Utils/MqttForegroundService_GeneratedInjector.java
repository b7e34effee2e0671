/*
 * Declares the method a component implements to fill an MqttForegroundService's injected fields.
 */
package com.example.bioalarm_new.Utils;

public interface MqttForegroundService_GeneratedInjector {
  void injectMqttForegroundService(MqttForegroundService mqttForegroundService);
}
