/*
 * Supplies the CompletedChallengeViewModel key string. create returns a single lazily built
 * instance from InstanceHolder, and both get and the static provide route through
 * KeyModule.provide with a not-null check.
 */
package com.brivabex.gymrats.app.domain.challenge.completed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompletedChallengeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CompletedChallengeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CompletedChallengeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The instance is built on first access to InstanceHolder, and JVM class initialization
     * guarantees this runs once.
     */
    private static final CompletedChallengeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompletedChallengeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
