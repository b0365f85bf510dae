/*
 * Wraps KeyModule.provide as a Dagger Factory<String>, so the key string can be requested like any
 * other binding. get simply forwards to the static provide.
 */
package com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkoutConversionSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WorkoutConversionSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded only on the first create call, which gives one lazily built shared
    // factory without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WorkoutConversionSelectionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WorkoutConversionSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkoutConversionSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
