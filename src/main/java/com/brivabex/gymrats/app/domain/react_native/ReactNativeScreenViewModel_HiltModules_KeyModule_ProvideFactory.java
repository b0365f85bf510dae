/*
 * Wraps KeyModule's true marker as a Dagger Factory<Boolean>; since it holds no state, create
 * always hands back the single INSTANCE, built when the holder class is first used.
 */
package com.brivabex.gymrats.app.domain.react_native;

import dagger.internal.Factory;

public final class ReactNativeScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReactNativeScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReactNativeScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ReactNativeScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReactNativeScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
