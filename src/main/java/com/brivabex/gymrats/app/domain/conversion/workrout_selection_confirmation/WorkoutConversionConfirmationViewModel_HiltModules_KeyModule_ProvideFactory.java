/*
 * Exposes KeyModule.provide as a singleton Factory<String>. Both get and the static provide return
 * the view model's key, null-checked.
 */
package com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkoutConversionConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WorkoutConversionConfirmationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The holder class is initialized on first access, so every create call returns the same
    // instance.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method raises an exception here instead of reaching the multibinding.
    return Preconditions.checkNotNullFromProvides(WorkoutConversionConfirmationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WorkoutConversionConfirmationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkoutConversionConfirmationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
