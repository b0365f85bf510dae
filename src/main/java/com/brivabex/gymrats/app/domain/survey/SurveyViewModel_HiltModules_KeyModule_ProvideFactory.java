/*
 * Gives Dagger SurveyViewModel's key string by delegating to KeyModule.provide and null-checking
 * the result.
 */
package com.brivabex.gymrats.app.domain.survey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SurveyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SurveyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SurveyViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class lazily creates the single shared INSTANCE that create returns.
   */
  private static final class InstanceHolder {
    private static final SurveyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SurveyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
