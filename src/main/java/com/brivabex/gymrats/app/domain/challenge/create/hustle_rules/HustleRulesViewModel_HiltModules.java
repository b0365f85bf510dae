/*
 * Registers HustleRulesViewModel with Hilt. BindsModule files it in a ViewModel map under its
 * fully qualified class name, and KeyModule adds that name to a set of strings.
 */
package com.brivabex.gymrats.app.domain.challenge.create.hustle_rules;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HustleRulesViewModel_HiltModules {
  private HustleRulesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.challenge.create.hustle_rules.HustleRulesViewModel")
    public abstract ViewModel binds(HustleRulesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the same literal as the map key above, and the two must stay identical.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.challenge.create.hustle_rules.HustleRulesViewModel";
    }
  }
}
