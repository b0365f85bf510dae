/*
 * Registers ProfileViewModel with Hilt through two Dagger modules. BindsModule adds the view model
 * to a string-keyed ViewModel map. KeyModule adds the same key string to a set.
 */
package com.brivabex.gymrats.app.domain.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.profile.ProfileViewModel")
    public abstract ViewModel binds(ProfileViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Returns the same literal used as the map key in BindsModule, which is ProfileViewModel's
      // fully qualified name.
      return "com.brivabex.gymrats.app.domain.profile.ProfileViewModel";
    }
  }
}
