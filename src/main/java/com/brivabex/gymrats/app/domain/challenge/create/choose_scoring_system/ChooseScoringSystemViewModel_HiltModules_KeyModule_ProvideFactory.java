/*
 * Exposes the scoring-system view model's key string as a Dagger Factory, with one shared
 * instance.
 */
package com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChooseScoringSystemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChooseScoringSystemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance every time. The factory holds no state, so one instance can serve
    // all callers.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module's provide method yields null.
    return Preconditions.checkNotNullFromProvides(ChooseScoringSystemViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChooseScoringSystemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChooseScoringSystemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
