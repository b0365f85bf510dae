/*
 * Exposes the NoChallengesViewModel key string as a single shared Factory. create() returns the
 * instance built once by the nested holder class. get() and provide() both return
 * KeyModule.provide() and throw a NullPointerException if it were null.
 */
package com.brivabex.gymrats.app.domain.challenge.empty;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoChallengesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NoChallengesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NoChallengesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NoChallengesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NoChallengesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
