/*
 * Exposes KeyModule.provide as a Dagger Factory<String>. It returns the view model's key, and
 * checkNotNullFromProvides throws if that value is ever null.
 */
package com.brivabex.gymrats.app.domain.rankings.member;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemberRankingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MemberRankingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MemberRankingsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, so one stateless
   * factory is built lazily and then reused.
   */
  private static final class InstanceHolder {
    private static final MemberRankingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemberRankingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
