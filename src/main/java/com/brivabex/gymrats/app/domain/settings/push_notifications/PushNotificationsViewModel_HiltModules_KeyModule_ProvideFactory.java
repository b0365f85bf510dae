/*
 * Provides PushNotificationsViewModel's key string to Dagger through KeyModule.provide. A null
 * result is rejected by checkNotNullFromProvides.
 */
package com.brivabex.gymrats.app.domain.settings.push_notifications;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushNotificationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PushNotificationsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PushNotificationsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created once, the first time create loads this holder class, and every later call
   * returns that same factory.
   */
  private static final class InstanceHolder {
    private static final PushNotificationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PushNotificationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
