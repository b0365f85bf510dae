/*
 * Registers MemberRankingsViewModel with Hilt. One module puts the view model into a string-keyed
 * ViewModel map, and the other adds that same key string to a set.
 */
package com.brivabex.gymrats.app.domain.rankings.member;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MemberRankingsViewModel_HiltModules {
  private MemberRankingsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.rankings.member.MemberRankingsViewModel")
    public abstract ViewModel binds(MemberRankingsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.rankings.member.MemberRankingsViewModel";
    }
  }
}
