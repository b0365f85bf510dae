/*
 * Registers WorkoutConversionSelectionViewModel with Hilt through two modules. KeyModule adds the
 * view model's fully qualified class name to a Set<String> multibinding. BindsModule puts the view
 * model into a Map<String, ViewModel> under that same name.
 */
package com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WorkoutConversionSelectionViewModel_HiltModules {

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This text must stay identical to the StringKey on binds, or the set entry and the map
      // entry would name different keys.
      return "com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection.WorkoutConversionSelectionViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.conversion.workout_conversion_selection.WorkoutConversionSelectionViewModel")
    public abstract ViewModel binds(WorkoutConversionSelectionViewModel vm);
  }

  private WorkoutConversionSelectionViewModel_HiltModules() {
  }
}
