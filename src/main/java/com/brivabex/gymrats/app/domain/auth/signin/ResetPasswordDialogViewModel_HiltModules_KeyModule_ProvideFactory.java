/*
 * Provides the ResetPasswordDialogViewModel key string from KeyModule.provide, null-checked.
 * create returns one shared factory from a holder class that is initialised on first access; the
 * factory has no state, so every instance would return the same string anyway.
 */
package com.brivabex.gymrats.app.domain.auth.signin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResetPasswordDialogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ResetPasswordDialogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ResetPasswordDialogViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ResetPasswordDialogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResetPasswordDialogViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
