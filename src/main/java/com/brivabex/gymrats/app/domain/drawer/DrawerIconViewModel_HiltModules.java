/*
 * Registers DrawerIconViewModel in two Dagger maps under the same class key: BindsModule maps it
 * to the instance typed as ViewModel, and KeyModule maps it to true.
 */
package com.brivabex.gymrats.app.domain.drawer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DrawerIconViewModel_HiltModules {
  private DrawerIconViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DrawerIconViewModel.class)
    public abstract ViewModel binds(DrawerIconViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DrawerIconViewModel.class)
    public static boolean provide() {
      // Only the entry's presence under the key matters; the value is always true.
      return true;
    }
  }
}
