/*
 * Registers LogWorkoutViewModel under its fully qualified class name. BindsModule adds the
 * instance to a string-keyed ViewModel map, and KeyModule adds the same string to a key set. Both
 * literals must remain identical for the entries to line up.
 */
package com.brivabex.gymrats.app.domain.log_workout;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LogWorkoutViewModel_HiltModules {
  /**
   * Private constructor: the class only groups the nested modules and is never instantiated.
   */
  private LogWorkoutViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.log_workout.LogWorkoutViewModel")
    public abstract ViewModel binds(LogWorkoutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.log_workout.LogWorkoutViewModel";
    }
  }
}
