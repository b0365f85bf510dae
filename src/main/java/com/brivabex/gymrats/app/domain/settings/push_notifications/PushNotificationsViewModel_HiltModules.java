/*
 * Registers PushNotificationsViewModel with Hilt using its fully qualified class name. BindsModule
 * adds the view model to a multibound ViewModel map under that key, and KeyModule adds the same
 * string to a multibound set of strings.
 */
package com.brivabex.gymrats.app.domain.settings.push_notifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PushNotificationsViewModel_HiltModules {
  /**
   * The private constructor prevents instances, because the class only holds the nested modules.
   */
  private PushNotificationsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.settings.push_notifications.PushNotificationsViewModel")
    public abstract ViewModel binds(PushNotificationsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.settings.push_notifications.PushNotificationsViewModel";
    }
  }
}
