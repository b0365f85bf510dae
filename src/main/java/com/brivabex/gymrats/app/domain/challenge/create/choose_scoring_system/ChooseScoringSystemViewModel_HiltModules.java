/*
 * Registers ChooseScoringSystemViewModel with Hilt. BindsModule maps its fully qualified class
 * name to the view model as a ViewModel, and KeyModule contributes the same name to a set of
 * strings.
 */
package com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChooseScoringSystemViewModel_HiltModules {
  private ChooseScoringSystemViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * An abstract Binds method needs no body. Dagger routes this map entry to the view model's own
     * injectable binding, and the key must match the string KeyModule returns.
     */
    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system.ChooseScoringSystemViewModel")
    public abstract ViewModel binds(ChooseScoringSystemViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.challenge.create.choose_scoring_system.ChooseScoringSystemViewModel";
    }
  }
}
