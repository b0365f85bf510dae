/*
 * Registers ActiveChallengeViewModel with Hilt. The abstract binds method in BindsModule maps the
 * class name to the view model in a String-keyed ViewModel map, and KeyModule adds the same name
 * to a set of strings.
 */
package com.brivabex.gymrats.app.domain.challenge.active;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ActiveChallengeViewModel_HiltModules {
  private ActiveChallengeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.challenge.active.ActiveChallengeViewModel")
    public abstract ViewModel binds(ActiveChallengeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This literal is the same as the @StringKey in BindsModule, which keeps the set and the map
      // in step.
      return "com.brivabex.gymrats.app.domain.challenge.active.ActiveChallengeViewModel";
    }
  }
}
