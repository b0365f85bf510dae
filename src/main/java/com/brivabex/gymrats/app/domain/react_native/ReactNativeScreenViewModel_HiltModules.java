/*
 * Registers ReactNativeScreenViewModel under its class key in two Dagger map multibindings.
 * KeyModule adds a true marker, and BindsModule binds the injected view model as a ViewModel under
 * that same key, so both maps can be looked up by class.
 */
package com.brivabex.gymrats.app.domain.react_native;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReactNativeScreenViewModel_HiltModules {
  private ReactNativeScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReactNativeScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReactNativeScreenViewModel.class)
    public abstract ViewModel binds(ReactNativeScreenViewModel vm);
  }
}
