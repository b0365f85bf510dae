/*
 * Declares two Dagger modules that both use ChangeNameViewModel's fully qualified class name as a
 * key. BindsModule adds the view model to a map of ViewModel entries under that key, and KeyModule
 * adds the same string to a set of keys.
 */
package com.brivabex.gymrats.app.domain.settings.change_name;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChangeNameViewModel_HiltModules {
  private ChangeNameViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This literal is identical to the value returned by KeyModule.provide, so the map entry and
     * the set entry name the same view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.settings.change_name.ChangeNameViewModel")
    public abstract ViewModel binds(ChangeNameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.settings.change_name.ChangeNameViewModel";
    }
  }
}
