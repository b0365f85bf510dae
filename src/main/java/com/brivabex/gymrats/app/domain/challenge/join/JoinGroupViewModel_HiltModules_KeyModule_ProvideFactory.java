/*
 * Wraps the JoinGroupViewModel key string as a Factory. create() returns one instance, built on
 * first access of the holder class. get() and provide() forward to KeyModule.provide() and throw a
 * NullPointerException on a null result.
 */
package com.brivabex.gymrats.app.domain.challenge.join;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JoinGroupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static JoinGroupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(JoinGroupViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final JoinGroupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JoinGroupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
