/*
 * Adapts KeyModule.provide to the Factory interface so the component can read the good user view
 * model's key as a String. The factory carries no state, so create always returns one shared
 * instance.
 */
package com.brivabex.gymrats.app.domain.conversion.good_user;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodUserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GoodUserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Fails with NullPointerException when the module returns null, instead of passing null into
    // the set.
    return Preconditions.checkNotNullFromProvides(GoodUserViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final GoodUserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GoodUserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
