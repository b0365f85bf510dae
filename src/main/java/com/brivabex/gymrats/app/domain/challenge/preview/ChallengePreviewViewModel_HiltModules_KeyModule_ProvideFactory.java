/*
 * Supplies KeyModule's string key through one shared factory object, so this factory holds no
 * per-instance state.
 */
package com.brivabex.gymrats.app.domain.challenge.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChallengePreviewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ChallengePreviewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if KeyModule.provide() returns null, so a null key fails
    // here rather than entering the set.
    return Preconditions.checkNotNullFromProvides(ChallengePreviewViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded on the first create() call, so INSTANCE is built once, lazily,
   * through JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final ChallengePreviewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChallengePreviewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
