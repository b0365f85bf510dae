/*
 * Adapts KeyModule.provide to Dagger's Factory<String>. A null result would make
 * checkNotNullFromProvides throw instead of being passed on.
 */
package com.brivabex.gymrats.app.domain.rankings.team;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeamRankingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TeamRankingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TeamRankingsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Lazy holder: INSTANCE is created once, when create first touches this class. This is enough
   * because the factory holds no state.
   */
  private static final class InstanceHolder {
    private static final TeamRankingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeamRankingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
