/*
 * Follows the same pattern for WelcomeViewModel: BindsModule contributes the view model to a
 * String-keyed ViewModel map, and KeyModule contributes the matching class name to a set of keys.
 */
package com.brivabex.gymrats.app.domain.auth.welcome;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WelcomeViewModel_HiltModules {
  private WelcomeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.auth.welcome.WelcomeViewModel")
    public abstract ViewModel binds(WelcomeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string is identical to the @StringKey above, so the set and the map name the same
      // view model.
      return "com.brivabex.gymrats.app.domain.auth.welcome.WelcomeViewModel";
    }
  }
}
