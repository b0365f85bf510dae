/*
 * Hooks GoodUserViewModel into Hilt's view model lookup. BindsModule maps the class's fully
 * qualified name to the injected instance in a ViewModel map. KeyModule contributes the identical
 * name to a string set, so the set and the map agree on the key.
 */
package com.brivabex.gymrats.app.domain.conversion.good_user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class GoodUserViewModel_HiltModules {
  /**
   * The constructor is private and never called, so the outer class only groups the two modules.
   */
  private GoodUserViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.conversion.good_user.GoodUserViewModel")
    public abstract ViewModel binds(GoodUserViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.conversion.good_user.GoodUserViewModel";
    }
  }
}
