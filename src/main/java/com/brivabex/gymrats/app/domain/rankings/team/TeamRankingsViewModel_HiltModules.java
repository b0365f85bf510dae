/*
 * Registers TeamRankingsViewModel with Hilt. BindsModule adds the view model to a string-keyed
 * ViewModel map, and KeyModule adds the matching key to a string set.
 */
package com.brivabex.gymrats.app.domain.rankings.team;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TeamRankingsViewModel_HiltModules {
  private TeamRankingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.rankings.team.TeamRankingsViewModel")
    public abstract ViewModel binds(TeamRankingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.rankings.team.TeamRankingsViewModel";
    }
  }
}
