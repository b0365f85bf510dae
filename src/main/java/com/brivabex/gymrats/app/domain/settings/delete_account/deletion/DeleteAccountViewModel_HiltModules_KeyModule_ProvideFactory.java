/*
 * Exposes the DeleteAccountViewModel key string from DeleteAccountViewModel_HiltModules.KeyModule
 * as a Dagger Factory. get delegates to the static provide, which rejects a null result.
 */
package com.brivabex.gymrats.app.domain.settings.delete_account.deletion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DeleteAccountViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Because of the holder idiom, INSTANCE is created thread-safely and only on the first call to
   * create.
   */
  private static final class InstanceHolder {
    private static final DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeleteAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
