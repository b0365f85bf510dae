/*
 * Supplies VerifyDeletionTokenViewModel's key string to Dagger by delegating to KeyModule.provide.
 * The result is wrapped in checkNotNullFromProvides, so a null return fails at injection time
 * instead of being passed on.
 */
package com.brivabex.gymrats.app.domain.settings.delete_account.verification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerifyDeletionTokenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VerifyDeletionTokenViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VerifyDeletionTokenViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM builds INSTANCE the first time create touches this holder, and class initialization
   * runs only once, so all callers get the same factory.
   */
  private static final class InstanceHolder {
    private static final VerifyDeletionTokenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerifyDeletionTokenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
