/*
 * Supplies the TeamDetailsViewModel key string to Dagger through one shared factory object.
 */
package com.brivabex.gymrats.app.domain.team.details;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TeamDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TeamDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if KeyModule.provide ever returns null.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TeamDetailsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initialises this nested class on first use of create, so INSTANCE is made once,
   * lazily, even across threads.
   */
  private static final class InstanceHolder {
    private static final TeamDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeamDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
