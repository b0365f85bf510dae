/*
 * Registers DrawerViewModel with Hilt. KeyModule adds its name to a string set, and BindsModule
 * binds the view model into a ViewModel map under the same name.
 */
package com.brivabex.gymrats.app.domain.drawer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DrawerViewModel_HiltModules {

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Kept equal to the StringKey on binds so that both bindings share one key.
      return "com.brivabex.gymrats.app.domain.drawer.DrawerViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.brivabex.gymrats.app.domain.drawer.DrawerViewModel")
    public abstract ViewModel binds(DrawerViewModel vm);
  }

  private DrawerViewModel_HiltModules() {
  }
}
