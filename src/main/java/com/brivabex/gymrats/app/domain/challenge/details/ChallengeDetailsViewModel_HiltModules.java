/*
 * Registers ChallengeDetailsViewModel with Hilt's ViewModel lookup. KeyModule adds the class's
 * fully qualified name to a set of keys, and BindsModule puts the ViewModel into a map under that
 * same string, so the two literals must stay identical.
 */
package com.brivabex.gymrats.app.domain.challenge.details;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChallengeDetailsViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the two modules.
   */
  private ChallengeDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.challenge.details.ChallengeDetailsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.challenge.details.ChallengeDetailsViewModel")
    public abstract ViewModel binds(ChallengeDetailsViewModel vm);
  }
}
