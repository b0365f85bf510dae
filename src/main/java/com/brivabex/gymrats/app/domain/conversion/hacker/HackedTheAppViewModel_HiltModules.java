/*
 * Makes HackedTheAppViewModel known to Hilt. BindsModule contributes the injected view model to a
 * ViewModel map under its fully qualified class name. KeyModule adds that same name to a string
 * set, which keeps the set and the map in step.
 */
package com.brivabex.gymrats.app.domain.conversion.hacker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HackedTheAppViewModel_HiltModules {
  private HackedTheAppViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The abstract method has no body because its parameter itself is bound as the map value.
     */
    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.conversion.hacker.HackedTheAppViewModel")
    public abstract ViewModel binds(HackedTheAppViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.conversion.hacker.HackedTheAppViewModel";
    }
  }
}
