/*
 * Supplies KeyModule's key string as a Dagger Factory. One stateless instance is shared through a
 * nested holder class, which the JVM initializes only on the first call to create.
 */
package com.brivabex.gymrats.app.domain.workout_camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkoutCameraViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WorkoutCameraViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide ever returns null, so a null key cannot
    // reach the set of keys.
    return Preconditions.checkNotNullFromProvides(WorkoutCameraViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WorkoutCameraViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkoutCameraViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
