/*
 * Registers ReactNativeViewModel under its class key in two Dagger map multibindings. KeyModule
 * contributes a true marker, and BindsModule maps the same key to the injected view model typed as
 * ViewModel.
 */
package com.brivabex.gymrats.app.domain.react_native;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReactNativeViewModel_HiltModules {
  private ReactNativeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReactNativeViewModel.class)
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
    @LazyClassKey(ReactNativeViewModel.class)
    public abstract ViewModel binds(ReactNativeViewModel vm);
  }
}
