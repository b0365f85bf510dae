/*
 * Registers SettingsViewModel with Hilt through two nested Dagger modules: BindsModule maps the
 * view model as a ViewModel under its fully qualified class name, and KeyModule adds that same
 * name to a set of strings.
 */
package com.brivabex.gymrats.app.domain.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.settings.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Identical to the StringKey in BindsModule, so both bindings name one view model.
      return "com.brivabex.gymrats.app.domain.settings.SettingsViewModel";
    }
  }
}
