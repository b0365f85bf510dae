/*
 * Hands Dagger the ActiveChallengeViewModel key string. create always returns the single
 * InstanceHolder instance, and get delegates to the static provide, which calls KeyModule.provide
 * and null-checks the result.
 */
package com.brivabex.gymrats.app.domain.challenge.active;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActiveChallengeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ActiveChallengeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws NullPointerException on null; because KeyModule.provide
    // returns a constant, the value passes straight through.
    return Preconditions.checkNotNullFromProvides(ActiveChallengeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ActiveChallengeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActiveChallengeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
