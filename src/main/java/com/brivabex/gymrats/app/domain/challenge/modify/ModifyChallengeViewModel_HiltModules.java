/*
 * Registers ModifyChallengeViewModel with Hilt's ViewModel lookup. KeyModule puts the class's
 * fully qualified name into a set of keys, and BindsModule binds the ViewModel into a map under
 * that same string, so both literals have to change together.
 */
package com.brivabex.gymrats.app.domain.challenge.modify;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ModifyChallengeViewModel_HiltModules {
  private ModifyChallengeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.challenge.modify.ModifyChallengeViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.challenge.modify.ModifyChallengeViewModel")
    public abstract ViewModel binds(ModifyChallengeViewModel vm);
  }
}
