/*
 * Supplies the ChallengeDetailsViewModel key string as a Factory. create() returns one shared
 * instance, built when the nested holder class first loads. Both get() and provide() delegate to
 * KeyModule.provide() and throw a NullPointerException if it returned null.
 */
package com.brivabex.gymrats.app.domain.challenge.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengeDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChallengeDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ChallengeDetailsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ChallengeDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChallengeDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
