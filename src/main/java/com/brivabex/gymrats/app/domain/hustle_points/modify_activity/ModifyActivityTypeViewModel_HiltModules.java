/*
 * Registers ModifyActivityTypeViewModel under its fully qualified name. BindsModule places the
 * instance into a string-keyed ViewModel map, and KeyModule contributes the identical string to a
 * key set. The two literals must stay identical or the lookups disagree.
 */
package com.brivabex.gymrats.app.domain.hustle_points.modify_activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ModifyActivityTypeViewModel_HiltModules {
  /**
   * Private so this outer class is never instantiated; it only groups the two modules.
   */
  private ModifyActivityTypeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.hustle_points.modify_activity.ModifyActivityTypeViewModel")
    public abstract ViewModel binds(ModifyActivityTypeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.hustle_points.modify_activity.ModifyActivityTypeViewModel";
    }
  }
}
