/*
 * Registers ChangeDistanceUnitViewModel with Hilt under its fully qualified class name.
 * BindsModule adds the view model to a multibound ViewModel map under that key, and KeyModule
 * contributes the identical string to a multibound set.
 */
package com.brivabex.gymrats.app.domain.settings.distance_unit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangeDistanceUnitViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, because the class only groups the two nested
   * modules.
   */
  private ChangeDistanceUnitViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.settings.distance_unit.ChangeDistanceUnitViewModel")
    public abstract ViewModel binds(ChangeDistanceUnitViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.settings.distance_unit.ChangeDistanceUnitViewModel";
    }
  }
}
