/*
 * Supplies the CompletedChallengesViewModel key string. create returns the one InstanceHolder
 * instance, and both get and the static provide call KeyModule.provide and pass its result through
 * a not-null check.
 */
package com.brivabex.gymrats.app.domain.challenge.completed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompletedChallengesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CompletedChallengesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null result would raise NullPointerException here, but the constant return means that case
    // does not occur.
    return Preconditions.checkNotNullFromProvides(CompletedChallengesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CompletedChallengesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CompletedChallengesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
