package com.brivabex.gymrats.app.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which Hilt_PushNotificationService injects the service. ServiceC
 * implements it.
 */
@OriginatingElement(
    topLevelClass = PushNotificationService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface PushNotificationService_GeneratedInjector {
  void injectPushNotificationService(PushNotificationService pushNotificationService);
}
