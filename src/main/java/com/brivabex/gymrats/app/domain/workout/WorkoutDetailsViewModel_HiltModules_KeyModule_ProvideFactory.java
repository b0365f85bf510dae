/*
 * Supplies the WorkoutDetailsViewModel key string to Dagger through one shared factory object.
 */
package com.brivabex.gymrats.app.domain.workout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkoutDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WorkoutDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if KeyModule.provide yields null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WorkoutDetailsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initialises this holder on first use of create, so exactly one INSTANCE is built,
   * lazily and across threads.
   */
  private static final class InstanceHolder {
    private static final WorkoutDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkoutDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
