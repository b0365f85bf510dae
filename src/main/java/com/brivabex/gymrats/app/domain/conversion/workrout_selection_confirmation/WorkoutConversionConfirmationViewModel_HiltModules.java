/*
 * Hooks WorkoutConversionConfirmationViewModel into Hilt. KeyModule contributes its class name to
 * a string set, and BindsModule maps that same name to the view model as a ViewModel.
 */
package com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WorkoutConversionConfirmationViewModel_HiltModules {

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey on binds character for character, including the workrout package
      // segment, because both bindings refer to the view model by this string.
      return "com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation.WorkoutConversionConfirmationViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.conversion.workrout_selection_confirmation.WorkoutConversionConfirmationViewModel")
    public abstract ViewModel binds(WorkoutConversionConfirmationViewModel vm);
  }

  private WorkoutConversionConfirmationViewModel_HiltModules() {
  }
}
