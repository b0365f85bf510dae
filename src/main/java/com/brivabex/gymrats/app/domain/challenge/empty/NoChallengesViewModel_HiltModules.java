/*
 * Registers NoChallengesViewModel for Hilt. KeyModule adds the class's fully qualified name to a
 * set of keys, and BindsModule maps that same string to the ViewModel, so renaming or moving the
 * class means changing both strings together.
 */
package com.brivabex.gymrats.app.domain.challenge.empty;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NoChallengesViewModel_HiltModules {
  private NoChallengesViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.challenge.empty.NoChallengesViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.challenge.empty.NoChallengesViewModel")
    public abstract ViewModel binds(NoChallengesViewModel vm);
  }
}
