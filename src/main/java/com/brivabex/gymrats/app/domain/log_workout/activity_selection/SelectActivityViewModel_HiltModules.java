/*
 * Registers SelectActivityViewModel with Hilt through two Dagger modules. BindsModule adds the
 * view model to a string-keyed map of ViewModel. KeyModule adds the same key string to a set of
 * strings.
 */
package com.brivabex.gymrats.app.domain.log_workout.activity_selection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SelectActivityViewModel_HiltModules {
  /**
   * The private constructor leaves the outer class as a holder that only groups the two modules.
   */
  private SelectActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.log_workout.activity_selection.SelectActivityViewModel")
    public abstract ViewModel binds(SelectActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.log_workout.activity_selection.SelectActivityViewModel";
    }
  }
}
