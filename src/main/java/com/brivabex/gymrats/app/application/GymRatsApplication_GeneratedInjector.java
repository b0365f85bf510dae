/*
 * Declares the one injection method that the root component exposes for GymRatsApplication.
 * hiltInternalInject reaches it by casting the component to this interface.
 */
package com.brivabex.gymrats.app.application;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point through which Hilt_GymRatsApplication injects the application. SingletonC
 * implements it.
 */
@OriginatingElement(
    topLevelClass = GymRatsApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface GymRatsApplication_GeneratedInjector {
  void injectGymRatsApplication(GymRatsApplication gymRatsApplication);
}
