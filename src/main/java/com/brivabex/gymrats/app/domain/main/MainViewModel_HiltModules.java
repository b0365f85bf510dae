/*
 * Registers MainViewModel with Hilt through two Dagger modules. One maps a string key to the view
 * model. The other adds that key to a set of strings.
 */
package com.brivabex.gymrats.app.domain.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the literal string given here, and it equals MainViewModel's fully qualified
     * name.
     */
    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.main.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes one element to a set of strings. It returns a constant, so it never yields null.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.main.MainViewModel";
    }
  }
}
