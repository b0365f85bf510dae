/*
 * Registers CompletedChallengesViewModel with Hilt. BindsModule contributes the view model to a
 * String-keyed ViewModel map under its fully qualified class name, and KeyModule contributes that
 * same name to a String set.
 */
package com.brivabex.gymrats.app.domain.challenge.completed;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CompletedChallengesViewModel_HiltModules {
  private CompletedChallengesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengesViewModel")
    public abstract ViewModel binds(CompletedChallengesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This is the plural class name. It matches the @StringKey above exactly and differs from
      // the CompletedChallengeViewModel key by one letter.
      return "com.brivabex.gymrats.app.domain.challenge.completed.CompletedChallengesViewModel";
    }
  }
}
