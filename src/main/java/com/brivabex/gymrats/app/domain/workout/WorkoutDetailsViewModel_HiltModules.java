/*
 * Registers WorkoutDetailsViewModel with Hilt through two Dagger modules. BindsModule places the
 * instance in a ViewModel map keyed by its fully qualified class name, and KeyModule adds that
 * name to a string set.
 */
package com.brivabex.gymrats.app.domain.workout;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WorkoutDetailsViewModel_HiltModules {
  private WorkoutDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.workout.WorkoutDetailsViewModel")
    public abstract ViewModel binds(WorkoutDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Must return exactly the StringKey text used in BindsModule, or the set entry and the map key
     * no longer correspond.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.workout.WorkoutDetailsViewModel";
    }
  }
}
