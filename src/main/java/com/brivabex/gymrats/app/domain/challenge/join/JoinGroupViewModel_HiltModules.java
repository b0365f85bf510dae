/*
 * Registers JoinGroupViewModel for Hilt. KeyModule adds the class's fully qualified name to a set
 * of keys, and BindsModule maps the same name to the ViewModel, so the two strings must match for
 * lookup by class name.
 */
package com.brivabex.gymrats.app.domain.challenge.join;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class JoinGroupViewModel_HiltModules {
  private JoinGroupViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.brivabex.gymrats.app.domain.challenge.join.JoinGroupViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.challenge.join.JoinGroupViewModel")
    public abstract ViewModel binds(JoinGroupViewModel vm);
  }
}
