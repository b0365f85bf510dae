/*
 * Registers CompletedChallengeViewModel with Hilt. BindsModule binds the injected instance into a
 * ViewModel map under its fully qualified class name, and KeyModule contributes the same name to a
 * String set.
 */
package com.brivabex.gymrats.app.domain.challenge.completed;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CompletedChallengeViewModel_HiltModules {
  private CompletedChallengeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengeViewModel")
    public abstract ViewModel binds(CompletedChallengeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string is identical to the @StringKey value in BindsModule, so both contributions
      // name the same entry.
      return "com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengeViewModel";
    }
  }
}
