/*
 * Provides the ModifyChallengeViewModel key string through a Factory. create() returns the single
 * instance created when the nested holder class loads. get() and provide() both return
 * KeyModule.provide(), which checkNotNullFromProvides guards against null by throwing a
 * NullPointerException.
 */
package com.brivabex.gymrats.app.domain.challenge.modify;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModifyChallengeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ModifyChallengeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ModifyChallengeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ModifyChallengeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModifyChallengeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
